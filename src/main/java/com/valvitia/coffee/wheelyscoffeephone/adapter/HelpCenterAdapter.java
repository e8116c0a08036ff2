/*
 * Shows a list of HelpCenterBean question and answer pairs in a RecyclerView. Each row is inflated
 * from item_help_center, and bindHolder copies the entry's question and answer into it. There is
 * no click handling, and the holder's line view is bound but never written by bindHolder.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.HelpCenterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 帮助中心适配器.
 */

public class HelpCenterAdapter extends RecyclerView.Adapter<HelpCenterAdapter.MyViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    private List<HelpCenterBean> items = new ArrayList<>();

    private HelpCenterBean currentItem;

    public HelpCenterAdapter(Context context, List<HelpCenterBean> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so getItemCount never dereferences it.
        return items == null ? 0 :items.size();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public MyViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only for layout params.
        View view = inflater.inflate(R.layout.item_help_center, parent, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(MyViewHolder holder, int position) {

        currentItem = items.get(position);
        // A null entry skips both setText calls, so the row keeps whatever text its views already
        // held.
        if (currentItem != null) {
            holder.problem.setText(currentItem.getQuestion());
            holder.answer.setText(currentItem.getAnswer());
        }

    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.line)
        View line;
        @BindView(R.id.problem)
        TextView problem;
        @BindView(R.id.answer)
        TextView answer;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
