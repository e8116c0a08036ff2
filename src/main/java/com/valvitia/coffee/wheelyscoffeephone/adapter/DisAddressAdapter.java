/*
 * Feeds a RecyclerView a plain list of strings, one row per entry. RecyclerView calls
 * onCreateViewHolder and onBindViewHolder, which delegate to createHolder and bindHolder.
 * bindHolder writes the string into the row and, if a listener is set, reports taps with the row
 * index. A listener set after rows are bound reaches only rows bound afterwards.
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

/**
 * Description: 地址列表适配器.
 */
public class DisAddressAdapter extends RecyclerView.Adapter<DisAddressAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<String> names = new ArrayList<>();

    private String currentName;
    private OnItemClickListener itemClickListener;

    public DisAddressAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so an adapter built with null shows an empty list
        // instead of failing here.
        return names == null? 0 : names.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        bindHolder(holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = inflater.inflate(R.layout.item_dis_address, parent, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        // currentName is a single field overwritten on every bind, so it only holds the most
        // recently bound entry.
        currentName = names.get(position);
        // TextUtils.isEmpty is true for both null and "", so either case shows "--".
        if (!TextUtils.isEmpty(currentName)) {
            holder.tvName.setText(currentName);
        } else {
            holder.tvName.setText("--");
        }

        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured when this row was last bound, not a value
                    // looked up at click time.
                    itemClickListener.onItemClick(v, position);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
