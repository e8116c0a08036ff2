/*
 * Shows map search results, one row per point of interest, with its name, its address and, once
 * the public shop coordinates are set, its distance from the shop in kilometres. Each bind reads
 * its entry into shared fields that later binds overwrite. A click hands the row's bound position
 * to the registered listener.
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddSearchResultActivity;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class AddSearchAdapter extends RecyclerView.Adapter<AddSearchAdapter.MyViewHolder> {

    /**
     * Scratch state for the row being bound; onBindViewHolder overwrites these on every call, so
     * they hold nothing meaningful between binds.
     */
    private PoiInfo currentPoi = new PoiInfo();
    private List<PoiInfo> pois = new ArrayList<>();
    private AddSearchResultActivity activity;
    private LayoutInflater inflater;
    private AddSearchItemClickListener itemClickListener;
    private NumberFormat numberFormat;
    private double poiLatitude;
    private double poiLongitude;
    private double distance;
    /**
     * Both stay 0 until a caller assigns them, and distances are only drawn while both are above
     * 0; rows bound earlier need a rebind to show one.
     */
    public double shopLatitude;
    public double shopLongitude;

    public AddSearchAdapter(AddSearchResultActivity activity, List<PoiInfo> pois) {
        this.activity = activity;
        this.pois = pois;
        this.inflater = LayoutInflater.from(activity);
        // Default-locale number format with at most two fraction digits, so 1.234567 is formatted
        // as "1.23".
        numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
    }

    public void setOnItemClickListener(AddSearchItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.inflater.inflate(R.layout.item_add_searech, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        this.currentPoi = this.pois.get(position);
        if (this.currentPoi != null) {
            if (!TextUtils.isEmpty(this.currentPoi.name)) {
                holder.tvAddName.setText(this.currentPoi.name);
            } else {
                holder.tvAddName.setText("");
            }
            if (!TextUtils.isEmpty(this.currentPoi.address)) {
                holder.tvAddDetail.setText(this.currentPoi.address);
            } else {
                // With no address, the detail line repeats the name rather than staying blank.
                holder.tvAddDetail.setText(this.currentPoi.name);
            }

            // Without a location, or before the shop's position is known, no distance is shown.
            if (this.currentPoi.location != null) {
                poiLatitude = this.currentPoi.location.latitude;
                poiLongitude = this.currentPoi.location.longitude;
            }
            // 获取距离
            if (shopLatitude > 0 && shopLongitude > 0 && this.currentPoi.location != null) {
                distance = CommonUtils.getDistance(shopLatitude, shopLongitude,
                        poiLatitude, poiLongitude);
                // The getDistance result is divided by 1000 before formatting: 1234.567 becomes
                // 1.234567, numberFormat turns that into "1.23", and that string goes through
                // formatNumber before "km" is appended.
                distance = distance/1000;
                String kilometres = numberFormat.format(distance);
                String distanceText = CommonUtils.formatNumber(kilometres) + "km";
                holder.tvDistance.setText(distanceText);
            } else {
                holder.tvDistance.setText("");
            }
            // A listener is only attached if one was registered before this bind; the click
            // reports the position captured at bind time, not the holder's current position.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.pois == null ? 0 : this.pois.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_add_name)
        TextView tvAddName;
        @BindView(R.id.tv_add_detail)
        TextView tvAddDetail;
        @BindView(R.id.tv_distance)
        TextView tvDistance;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface AddSearchItemClickListener {
        public void onItemClick(View view, int position);
    }

}
