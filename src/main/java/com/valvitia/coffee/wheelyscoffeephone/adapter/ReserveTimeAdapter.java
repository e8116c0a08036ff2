/*
 * Displays a list of time strings as selectable RecyclerView rows. The row at selectedPosition
 * gets the selected background and white text, and the others get the unselected background and
 * dark text. The public selectedPosition is read on each bind, so a caller that changes it must
 * rebind rows to see the new highlight. Clicks go to an optional OnItemClickListener together with
 * the row's index and time string.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;

import java.util.ArrayList;
import java.util.List;

public class ReserveTimeAdapter extends RecyclerView.Adapter<ReserveTimeAdapter.MyViewHolder> {

    private Activity activity;
    private LayoutInflater inflater;
    private List<String> times = new ArrayList<>();
    private String currentTime;
    /**
     * Starts at index 7, so that row is highlighted until a caller changes it; a value outside the
     * list highlights no row.
     */
    public int selectedPosition = 7;
    private OnItemClickListener itemClickListener;

    public ReserveTimeAdapter(Activity activity, List<String> times) {
        this.times = times;
        this.activity = activity;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_reserve_time, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // With a null list the holder is left as it was; getItemCount also returns 0 in that case.
        if(times != null) {

            // currentTime is a field overwritten on every bind, so it holds the last bound row's
            // time, not the selected one.
            currentTime = times.get(position);
            holder.time.setText(currentTime);

            // items at positions 6 and 8 are kept invisible
            if(position == 6 || position == 8){
                // INVISIBLE keeps the row's space in the layout, unlike GONE; the text is still
                // set and the row still gets a click handler if a listener is registered.
                holder.itemView.setVisibility(View.INVISIBLE);
            }else {
                // Both branches set VISIBLE explicitly because a recycled holder may arrive hidden
                // from position 6 or 8.
                if(position == selectedPosition){
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.relBg.setBackgroundResource(R.drawable.way_btn_selected);
                    holder.time.setTextColor(activity.getResources().getColor(R.color.white));
                }else {
                    holder.itemView.setVisibility(View.VISIBLE);
                    holder.relBg.setBackgroundResource(R.drawable.way_btn_unselect);
                    holder.time.setTextColor(activity.getResources().getColor(R.color.tv_light_black));
                }
            }

            if(itemClickListener != null){
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Reads the time from the list at click time, using the position captured
                        // when the row was bound.
                        itemClickListener.onItemClick(view,position,times.get(position));
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return times == null ? 0 : times.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.rel_bg)
        RelativeLayout relBg;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    //监听器，用于让外界监听到RecyclerView的点击事件
    public interface OnItemClickListener {
        /**
         * index is the row's adapter position at bind time, and time is the list entry at that
         * index when clicked.
         */
        void onItemClick(View view, int index,String time);
    }

    //用于让外界设置监听器的方法
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
