/*
 * Lists the category names of a PointOrderActivity menu and highlights one of them. Each bind
 * writes the name, or -- when the name is empty. It paints the row at selectedPosition with the
 * bg_home color and a visible line, and every other row white with the line gone. A tap calls
 * scrollToCategory on the activity with the row's position.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.PointOrderBean;

import java.util.ArrayList;
import java.util.List;

public class LeftMenuAdapter extends RecyclerView.Adapter<LeftMenuAdapter.MyViewHolder> {
    public PointOrderActivity activity;
    private List<PointOrderBean.ItemVoListBean> items = new ArrayList<>();
    private LayoutInflater inflater;
    private PointOrderBean.ItemVoListBean currentItem;
    /**
     * Starts at 0, so the first row is highlighted. Code that changes it must have the rows
     * rebound before the highlight moves.
     */
    public int selectedPosition;

    private LeftMenuItemClickListener itemClickListener;

    public LeftMenuAdapter(PointOrderActivity activity, List<PointOrderBean.ItemVoListBean> items) {
        this.activity = activity;
        this.items = items;
        inflater = LayoutInflater.from(activity);
    }

    public void setOnItemClickListener(LeftMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public LeftMenuAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_left_menu, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        currentItem = items.get(position);
        if (!TextUtils.isEmpty(currentItem.getName())) {
            holder.tvName.setText(currentItem.getName());
        } else {
            holder.tvName.setText("--");
        }
        // Both branches set the color and the line, so a recycled row never keeps the highlight of
        // the item it showed before.
        if (selectedPosition == position) {
            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.bg_home));
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setBackgroundColor(activity.getResources().getColor(R.color.white));
            holder.line.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time and leaves selectedPosition unchanged.
                activity.scrollToCategory(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows.
        return items == null ? 0 : items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.tv_name)
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface LeftMenuItemClickListener {
        void onItemClick(View view, int position);
    }
}
