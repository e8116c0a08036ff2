/*
 * Lists ProductOnceBean entries, each row showing the name with any spec info, the quantity, and
 * one of two status labels chosen by the status code. The activity is used only to get the layout
 * inflater.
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
import com.valvitia.coffee.wheelyscoffeephone.domain.ProductOnceBean;

import java.util.ArrayList;
import java.util.List;

public class OnceMoreAdapter extends RecyclerView.Adapter<OnceMoreAdapter.MyViewHolder> {

    private List<ProductOnceBean> items = new ArrayList<>();
    private ProductOnceBean currentBean;
    private LayoutInflater inflater;

    public OnceMoreAdapter(PointOrderActivity activity, List<ProductOnceBean> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public OnceMoreAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_once_more, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OnceMoreAdapter.MyViewHolder holder, int position) {
        this.currentBean = items.get(position);
        if (this.currentBean != null) {
            String specinfo = this.currentBean.getSpecinfo();
            String name;
            // Spec info is appended in parentheses only when non-empty: name "Latte" with spec
            // "Large" shows "Latte(Large)", and with an empty spec just "Latte".
            if (!TextUtils.isEmpty(specinfo)) {
                name = this.currentBean.getName() + "(" + specinfo + ")" ;
            } else {
                name = this.currentBean.getName();
            }
            holder.tvName.setText(name);
            // The quantity follows a literal X, so 2 shows as "X2".
            holder.tvNum.setText("X"+this.currentBean.getQuantity());

            // A status of exactly "O" picks the first label; anything else, null included since
            // TextUtils.equals accepts it, picks the second.
            String status = TextUtils.equals("O", this.currentBean.getStatus()) ? "已售完" : "已下架";
            holder.tvStatus.setText(status);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_num)
        TextView tvNum;
        @BindView(R.id.tv_status)
        TextView tvStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
