/*
 * Shows a list of city name strings as RecyclerView rows, inflating one item_city_name row per
 * entry. The list given to the constructor or setCities is held by reference, so edits to it show
 * up only after the caller notifies the adapter. A caller may register one OnItemClickListener,
 * and rows bound while it is set report clicks with their adapter position.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;

import java.util.ArrayList;
import java.util.List;

public class RecentCityAdapter extends RecyclerView.Adapter<RecentCityAdapter.MyViewHolder> {

    private List<String> cities = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;

    /**
     * The inflater is taken once from the context here and reused for every row.
     */
    public RecentCityAdapter(Context context, List<String> cities) {
        this.context = context;
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_city_name, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        String city = cities.get(position);
        // An empty or null name clears the row's text.
        if(!TextUtils.isEmpty(city)){
            holder.cityName.setText(city);
        } else {
            holder.cityName.setText("");
        }

        // Rows bound before a listener is set get no click handler until they are bound again,
        // since the handler is attached only here.
        if(itemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports the position this row had when it was bound, not one re-read at
                    // click time.
                    itemClickListener.onItemClick(view,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return cities == null ? 0 : cities.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.city_name)
        TextView cityName;

        /**
         * ButterKnife.bind fills cityName from the row view, so a layout without city_name fails
         * here.
         */
        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    //监听器，用于让外界监听到RecyclerView的点击事件
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    //用于让外界设置监听器的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public List<String> getCities() {
        return cities;
    }

    /**
     * This only swaps the reference, so rows keep their old text until the RecyclerView is
     * notified.
     */
    public void setCities(List<String> cities) {
        this.cities = cities;
    }
}
