/*
 * Lists MerchantListBean.ShopListBean shops in a RecyclerView. Each bind writes the shop name,
 * city and prefixed address, then turns the raw distance into kilometres with at most one decimal.
 * It also loads the shop image through ImageLoader. Taps go to an optional listener with the bound
 * position. The list can be swapped through setShopList, but nothing here tells RecyclerView about
 * it.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hedgehog.ratingbar.RatingBar;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.MerchantListBean;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 商家列表适配器.
 */
public class HomeMerchantAdapter extends RecyclerView.Adapter<HomeMerchantAdapter.MyViewHolder> {

    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private List<MerchantListBean.ShopListBean> shopList = new ArrayList<>();

    private MerchantListBean.ShopListBean currentShop;
    private OnItemClickListener itemClickListener;
    // 距离格式化
    private double distance = 0;
    /**
     * Uses the default locale, so grouping and the decimal mark follow the device. With at most
     * one fraction digit and the default half-even rounding, 1.25 shows as "1.2" and 1.35 as
     * "1.4".
     */
    private NumberFormat distanceFormat;

    public HomeMerchantAdapter(Context context, List<MerchantListBean.ShopListBean> shopList) {
        this.context = context;
        this.shopList = shopList;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        // Set up once here and reused by every bind, rather than built per row.
        distanceFormat = NumberFormat.getNumberInstance();
        distanceFormat.setMaximumFractionDigits(1);
    }

    @Override
    public int getItemCount() {
        // A null list, including one passed to setShopList, gives zero rows.
        return shopList == null ? 0 : shopList.size();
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
        View view = inflater.inflate(R.layout.item_merchant_list, parent, false);
        return new MyViewHolder(view);
    }

    public void bindHolder(final MyViewHolder holder, final int position) {
        // currentShop is one shared field overwritten on each bind; it is not tied to any holder.
        currentShop = shopList.get(position);

        if (currentShop != null) {
            // 商家信息
            holder.shopName.setText(currentShop.getShopname());
            holder.shopDistrict.setText(currentShop.getCityname());
            // The address is always prefixed with 店址：, so a null address shows as that prefix
            // followed by "null".
            holder.shopAddress.setText("店址：" + currentShop.getShopaddress());
            if (!TextUtils.isEmpty("" + currentShop.getDistance())) {
                // Dividing by 1000 before appending "km" turns 1500 into 1.5 and 850 into 0.85,
                // which the formatter shows as 0.8.
                distance = currentShop.getDistance()/1000D;
            }

            // 距离最多保留一位小数.
            if (distance == 0) {
                holder.shopDistance.setText("--.-km");
            } else {
                holder.shopDistance.setText(distanceFormat.format(distance) + "km");
            }

            // Passes the shop image address, the merchant_head resource and the head ImageView to
            // ImageLoader.loadRoundedImage.
            imageLoader.loadRoundedImage(currentShop.getShopimg(), R.mipmap.merchant_head, holder.ivHead);
        }

        // The click handler is only attached when a listener is set, and it reports the position
        // fixed at this bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(v, position);
                }
            });
        }


    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head)
        ImageView ivHead;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_district)
        TextView shopDistrict;
        @BindView(R.id.ratingbar)
        RatingBar ratingbar;
        @BindView(R.id.shop_score)
        TextView shopScore;
        @BindView(R.id.shop_distance)
        TextView shopDistance;
        @BindView(R.id.shop_address)
        TextView shopAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Returns the adapter's own list reference, so changes to it change what the adapter shows.
     */
    public List<MerchantListBean.ShopListBean> getShopList() {
        return shopList;
    }

    /**
     * Only replaces the reference; RecyclerView is not notified here, so the caller must call a
     * notify method for rows to refresh.
     */
    public void setShopList(List<MerchantListBean.ShopListBean> shopList) {
        this.shopList = shopList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
