/*
 * Adapts a list of user addresses to swipeable rows in AddManageActivity. Each row marks the
 * address whose id equals the activity's addressId. Rows with status "Y" are styled as usable;
 * others are dimmed, and a header shows only on the row at selectedPosition. Select, modify and
 * delete clicks go to the registered listener with the holder's current position, and removeItem
 * deletes from the shared list and tells the activity when it becomes empty.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddManageActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.view.recyclerview.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址列表Adapter
 */

public class AddManageAdapter extends RecyclerView.Adapter<AddManageAdapter.MyViewHolder> {
	/**
	 * Source of the selected addressId and the empty-state callback.
	 */
	private AddManageActivity activity;
	/**
	 * Overwritten on every bind, so it holds only the last bound row; click handlers read from the
	 * list by position instead.
	 */
	private UserAddressBean currentAddress;
	/**
	 * The constructor replaces this with the caller's list, so removeItem changes the caller's
	 * list as well.
	 */
	private List<UserAddressBean> addresses = new ArrayList<>();
	private OnAddressActionListener actionListener;

	private LayoutInflater inflater;
	public static final String STATUS_ENABLED = "Y";
	/**
	 * A value of -1 means no dimmed row shows the header.
	 */
	public int selectedPosition = -1;

	/**
	 * 构造方法
	 */
	public AddManageAdapter(AddManageActivity activity, List<UserAddressBean> addresses) {
		this.activity = activity;
		this.addresses = addresses;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * 事件回调
	 */
	public void setOnItemClickListener(OnAddressActionListener onItemClickListener) {
		this.actionListener = onItemClickListener;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateViewHolder(parent, viewType);
	}

	public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_add_slide, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(final MyViewHolder holder, final int position) {
		bindItem(holder, position);
	}

	public void bindItem(final MyViewHolder holder, final int position) {
		//获取data
		currentAddress = addresses.get(position);
		if (null != currentAddress) {
			// The checked icon follows the activity's addressId, so rows change when that id
			// changes and are rebound.
			if (currentAddress.getId() == activity.addressId) {
				holder.ivSelector.setImageResource(R.mipmap.add_pointed);
			} else {
				holder.ivSelector.setImageResource(R.mipmap.add_unpoint);
			}
			String address = currentAddress.getAddress() +
					currentAddress.getDetailaddress() + currentAddress.getAddressname();
			if (!TextUtils.isEmpty(address)) {
				// Concatenating a null part yields the text "null", which is stripped here. For
				// example, "A" + null + "B" gives "AnullB", which becomes "AB".
				address = address.replace("null", "");
			}
			holder.tvAddress.setText(address);
			holder.tvName.setText(currentAddress.getUsername());
			holder.tvPhone.setText(currentAddress.getMobile());
			// Enabled rows hide the header. Disabled rows make the selector INVISIBLE, which keeps
			// its space so text stays aligned.
			if (STATUS_ENABLED.equals(currentAddress.getStatus())) {
				holder.header.setVisibility(View.GONE);
				holder.ivSelector.setVisibility(View.VISIBLE);
				holder.tvAddress.setTextColor(ContextCompat.getColor(activity, R.color.tv_dark_black));
				holder.swipeMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.transparent));
			} else {
				if (position == selectedPosition) {
					holder.header.setVisibility(View.VISIBLE);
				} else {
					holder.header.setVisibility(View.GONE);
				}
				holder.ivSelector.setVisibility(View.INVISIBLE);
				holder.tvAddress.setTextColor(ContextCompat.getColor(activity, R.color.tv_pale_black));
				holder.swipeMenu.setBackgroundColor(ContextCompat.getColor(activity, R.color.half_translate));
			}

			// Click handlers are attached only if a listener was set before the row is bound, so
			// set it before the adapter is displayed.
			if (null != actionListener) {
				//选择地址监听
				holder.relSelect.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// A row being removed has NO_POSITION (-1) and is not reported.
						int adapterPosition = holder.getAdapterPosition();
						// The holder's live position is used, so clicks after removals report the
						// current index; selection is only reported for enabled rows.
						if (adapterPosition != RecyclerView.NO_POSITION
								&& STATUS_ENABLED.equals(addresses.get(adapterPosition).getStatus())) {
							actionListener.onItemSelect(v, adapterPosition);
						}
					}
				});
				//修改监听
				holder.relModify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						actionListener.onModify(v, holder.getAdapterPosition());
					}
				});
				//删除监听
				holder.tvDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AddManageAdapter.this.actionListener.onDelete(v, holder.getAdapterPosition());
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
		// A null list is treated as empty.
		return addresses == null ? 0 : addresses.size();
	}

	/**
	 * 删除item
	 */
	public void removeItem(int position) {
		// The item is removed before notifying so the removal animation matches the data. A
		// position outside the list throws from remove.
		addresses.remove(position);
		notifyItemRemoved(position);
		if (addresses.size() == 0) {
			activity.showEmpty();
		}
	}

	/**
	 * item 和 item 中组件
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_selector)
		ImageView ivSelector;
		@BindView(R.id.tv_address)
		TextView tvAddress;
		@BindView(R.id.tv_name)
		TextView tvName;
		@BindView(R.id.tv_phone)
		TextView tvPhone;
		@BindView(R.id.rel_select)
		RelativeLayout relSelect;
		@BindView(R.id.rel_modify)
		RelativeLayout relModify;
		@BindView(R.id.tv_delete)
		TextView tvDelete;
		@BindView(R.id.swipe_menu)
		SwipeMenuLayout swipeMenu;
		@BindView(R.id.header)
		LinearLayout header;

		/**
		 * 绑定Item中组件
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields through the generated row binding class.
			ButterKnife.bind(this, itemView);
		}
	}

	/**
	 * Positions passed in come from the holder's adapter position at click time.
	 */
	public interface OnAddressActionListener {
		/**
		 * 事件回调
		 */
		void onItemSelect(View view, int position);

		void onModify(View view, int position);

		void onDelete(View view, int position);

	}
}
