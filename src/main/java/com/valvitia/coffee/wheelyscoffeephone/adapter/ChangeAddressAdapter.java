/*
 * Shows location suggestions from the Baidu map SDK's SuggestionResult in a RecyclerView, one text
 * row per suggestion, and reports taps to an OnAddressClickListener. onCreateViewHolder inflates
 * item_address_list into a MyViewHolder whose ButterKnife binding fills its address view, and
 * onBindViewHolder builds the row text from city, district and key. The caller's list is kept by
 * reference, and a listener must be set before rows bind for them to be clickable.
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

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.valvitia.coffee.wheelyscoffeephone.R;

import java.util.ArrayList;
import java.util.List;

public class ChangeAddressAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	private List<SuggestionResult.SuggestionInfo> items = new ArrayList<>();
	/**
	 * Scratch slot that each bind overwrites; click handlers read the list again instead of this
	 * value.
	 */
	private SuggestionResult.SuggestionInfo current;

	private OnAddressClickListener listener;

	public ChangeAddressAdapter(Context context, List<SuggestionResult.SuggestionInfo> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemView(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((MyViewHolder)holder, position);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the RecyclerView draws no rows.
		return items == null ? 0 : items.size();
	}

	public void setOnItemClickListener(OnAddressClickListener listener) {
		this.listener = listener;
	}

	public MyViewHolder createItemView(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_address_list, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	public void bindItem(final MyViewHolder holder, final int position) {
		current = items.get(position);
		if (current != null) {
			// Example: city A, district null and key C give the text AC, since a null district
			// becomes an empty string.
			String city = current.city == null ? "" : current.city;
			String district = current.district == null ? "" : current.district;
			String key = current.key;
			// Fields are joined with no separator; a missing city or district is left out.
			String address = city + district + key;
			holder.address.setText(address);
		}
		// A handler is attached only when a listener exists at bind time; it hands over whatever
		// item sits at the bound position when the tap happens.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onItemClick(v, items.get(position));
				}
			});
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.address)
		TextView address;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 监听类
	 */
	public interface OnAddressClickListener {
		void onItemClick(View view, SuggestionResult.SuggestionInfo info);
	}
}
