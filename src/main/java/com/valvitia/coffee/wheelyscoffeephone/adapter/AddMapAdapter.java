/*
 * Lists map search results (PoiInfo) in AddMapActivity, with the place name on the first line and
 * its address on the second. Clicks go to an optional listener along with the position the row was
 * bound at.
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
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddMapActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图地址列表Adapter
 */

public class AddMapAdapter extends RecyclerView.Adapter<AddMapAdapter.MyViewHolder> {
	private AddMapActivity activity;
	/**
	 * Reassigned on each bind, so it holds only the last bound row.
	 */
	private PoiInfo currentPoi = new PoiInfo();
	private SuggestionResult.SuggestionInfo suggestion;
	/**
	 * Replaced by the caller's list in the constructor and read directly from there.
	 */
	private List<PoiInfo> pois = new ArrayList<>();
	private OnMapItemClickListener listener;

	private LayoutInflater inflater;

	/**
	 * 构造方法
	 */
	public AddMapAdapter(AddMapActivity activity, List<PoiInfo> poiInfoList) {
		this.activity = activity;
		this.pois = poiInfoList;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * 事件回调
	 */
	public void setOnItemClickListener(OnMapItemClickListener onItemClickListener) {
		listener = onItemClickListener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_map_address, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		bindItem(holder, position);
	}

	public void bindItem(final MyViewHolder holder, final int position) {
		currentPoi = pois.get(position);
		if (null != currentPoi) {
			// A null or empty name shows as blank text rather than leaving recycled text from
			// another row.
			if (!TextUtils.isEmpty(currentPoi.name)) {
				holder.tvAddName.setText(currentPoi.name);
			} else {
				holder.tvAddName.setText("");
			}
			// With no address, the detail line repeats the name. For example, name "X" with
			// address "" shows "X" on both lines.
			if (!TextUtils.isEmpty(currentPoi.address)) {
				holder.tvAddDetail.setText(currentPoi.address);
			} else {
				holder.tvAddDetail.setText(currentPoi.name);
			}

			// Rows bound before a listener is set get no click handler.
			if (null != listener) {
				//点击监听
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reports the bind-time position, which stays current only while the list
						// is rebound after every change.
						listener.onItemClick(v, position);
					}
				});
			}
		}
	}

	/**
	 * 获得item个数
	 */
	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		return pois == null ? 0 : pois.size();
	}

	/**
	 * item 和 item 中组件
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_add_name)
		TextView tvAddName;
		@BindView(R.id.tv_add_detail)
		TextView tvAddDetail;

		/**
		 * 绑定Item中组件
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}

	public interface OnMapItemClickListener {
		/**
		 * 事件回调
		 */
		void onItemClick(View view, int position);

	}
}
