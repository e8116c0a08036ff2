/*
 * Renders the order menu as a vertical list of groups, where each row shows a group's name in a
 * header TextView above a nested two-column grid of that group's products. onBindViewHolder hands
 * the group's product list and index to the holder, and the holder builds a fresh
 * RightMenuChildAdapter for the nested RecyclerView on every bind. The shared childAdapter field
 * is overwritten each time, so it refers only to the adapter of the most recently bound group.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

public class RightMenuAdapter extends RecyclerView.Adapter<RightMenuAdapter.MyViewHolder> {

    private PointOrderActivity activity;
    private List<PointOrderBean.ItemVoListBean> menuItems = new ArrayList<>();
    private LayoutInflater inflater;
    private RightMenuChildAdapter childAdapter;

    public RightMenuAdapter(PointOrderActivity activity, List<PointOrderBean.ItemVoListBean> menuItems) {
        this.activity = activity;
        this.menuItems = menuItems;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_right_menu, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The header name and the product list both come from the group at this position.
        holder.suspenssionBar.setText(menuItems.get(position).getName());
        holder.bindProducts(menuItems.get(position).getProductList(),position);
    }

    @Override
    public int getItemCount() {
        // A null group list yields zero rows.
        return menuItems == null ? 0 : menuItems.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.suspenssion_bar)
        TextView suspenssionBar;
        @BindView(R.id.right_menu_child)
        RecyclerView rightMenuChild;
        List<PointOrderBean.ItemVoListBean.ProductListBean> products = new ArrayList<>();
        int position;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindProducts(List<PointOrderBean.ItemVoListBean.ProductListBean> products,int position) {
            this.products = products;
            this.position = position;
            // A new GridLayoutManager and a new child adapter are made on every bind, so a
            // recycled holder shows the new group's products and index rather than the old ones.
            rightMenuChild.setLayoutManager(new GridLayoutManager(activity, 2));
            // The row position is passed on as the child adapter's groupPosition.
            childAdapter = new RightMenuChildAdapter(activity, products,position);
            rightMenuChild.setAdapter(childAdapter);
        }
    }
}
