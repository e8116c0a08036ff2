/*
 * Shows the left-hand list of menu categories, each row with its name or "--" when it has none.
 * The row at the public selectedPosition gets the bg_home background and a visible line, all
 * others a white background with the line gone. Clicking a row reports its current adapter
 * position to the registered listener.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v4.content.ContextCompat;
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
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductItemVoListBean;

import java.util.ArrayList;
import java.util.List;

public class MenuLeftAdapter extends RecyclerView.Adapter<MenuLeftAdapter.MyViewHolder> {

    private List<ProductItemVoListBean> items = new ArrayList<>();
    private ProductItemVoListBean currentItem;
    private MenuLeftItemClickListener itemClickListener;
    private LayoutInflater inflater;
    public PointOrderActivity activity;
    /**
     * Defaults to 0, so the first row starts highlighted; a new value only shows on rows rebound
     * after it is set.
     */
    public int selectedPosition;

    public MenuLeftAdapter(PointOrderActivity activity, List<ProductItemVoListBean> items) {
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    public void setOnItemClickListener(MenuLeftItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Only swaps the list reference; the view is not refreshed until the caller notifies the
     * adapter.
     */
    public void setItems(List<ProductItemVoListBean> items) {
        this.items = items;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_menu_left, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        this.currentItem = this.items.get(position);
        if (this.currentItem != null) {
            if (!TextUtils.isEmpty(this.currentItem.getName())) {
                holder.tvName.setText(this.currentItem.getName());
            } else {
                holder.tvName.setText("--");
            }

            // Both branches set the background and the line, since a recycled holder may still
            // show the highlight of the row it last held.
            if (selectedPosition == position) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity,
                        R.color.bg_home));
                holder.line.setVisibility(View.VISIBLE);
            } else {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(this.activity,
                        R.color.white));
                holder.line.setVisibility(View.GONE);
            }

            // A listener must be registered before any row is clicked. getAdapterPosition is read
            // at click time, so it follows later inserts and moves, and is
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.line)
        View line;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface MenuLeftItemClickListener {
        void onItemClick(View view, int position);
    }

}
