/*
 * Lists the coupons offered for an order and lets the user pick one. Rows inflate
 * item_coupon_available and are filled from OrderCouponBean.CardListBean with the same value,
 * threshold, date and description rules as the other coupon adapters. Each row also gets a status
 * badge and a selected or unselected background. Selection state lives in the owning
 * CouponOrderActivity: a row is highlighted when its id equals activity.couponId, and taps on
 * usable rows report their position to an OnCouponOrderClickListener.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderCouponBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponOrderAdapter extends RecyclerView.Adapter {

	/**
	 * Owning screen, read on every bind for couponId to decide which row is highlighted.
	 */
	private CouponOrderActivity activity;

	private LayoutInflater inflater;
	private NumberFormat amountFormat;// 金额格式化
	private List<OrderCouponBean.CardListBean> items = new ArrayList<>();

	private OrderCouponBean.CardListBean current;

	private String displayName;

	// 监听类
	private OnCouponOrderClickListener listener;

	public CouponOrderAdapter(CouponOrderActivity activity, List<OrderCouponBean.CardListBean> items) {
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(activity);
		amountFormat = NumberFormat.getNumberInstance();
		amountFormat.setMaximumFractionDigits(1);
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
		return items == null ? 0 : items.size();
	}

	public MyViewHolder createItemView(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_coupon_available, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	public void bindItem(final MyViewHolder holder, final int position) {
		current = items.get(position);

		if (current != null) {

			// Status Y marks a usable coupon and shows no badge; any other value, null included,
			// shows the invalid badge, because TextUtils.equals returns false for null instead of
			// throwing.
			if (TextUtils.equals(current.getStatus(), "Y")) {
				// 状态角标隐藏
				holder.couponStatus.setVisibility(View.GONE);
			} else {
				// 状态角标
				holder.couponStatus.setVisibility(View.VISIBLE);
				// 状态：失效
				holder.couponStatus.setImageResource(R.mipmap.coupon_status_invalid);
			}

			// 优惠券：金额不为0时显示：￥+金额；金额为0（换购）时显示：name的前两字+换行符+其余字
			double amount = TextUtils.isEmpty("" + current.getAmount()) ? 0 : current.getAmount();

			// Exchange coupon: dhname must be non-null. ABCD becomes AB, a line break, then CD,
			// while names of two characters or fewer stay whole.
			if(amount == 0) {
				displayName = current.getDhname();
				if(displayName.length() > 2) {
					displayName = displayName.substring(0, 2) + "\n" + displayName.substring(2, displayName.length());
				}
				holder.couponAccount.setText(displayName);
			}else {
				holder.couponAccount.setText("￥" + amountFormat.format(amount));
			}

			holder.couponName.setText(current.getCardname());

			// 须知：“门槛金额≠0元”，显示“·消费满xxx使用”；“门槛金额=0元”，不显示
			double minprice = TextUtils.isEmpty("" + current.getMinprice()) ? 0 : current.getMinprice();
			if(minprice == 0) {
				holder.couponNeedAccount.setVisibility(View.GONE);
			}else {
				holder.couponNeedAccount.setVisibility(View.VISIBLE);
				// The double is printed with its fraction, so a threshold of 30 reads 30.0.
				holder.couponNeedAccount.setText("·消费满" + minprice + "使用");
			}

			// 须知：使用期限：“begintime—endtime”
			String begin = TextUtils.isEmpty(current.getBegintime()) ? "--.--" : current.getBegintime().substring(0, 10);
			// Only the first ten characters of a non-empty begin or end time are kept, so each
			// must be at least ten long; an empty or null time shows --.--.
			String end = TextUtils.isEmpty(current.getEndtime()) ? "--.--" : current.getEndtime().substring(0, 10);
			holder.couponTerm.setText ("·使用期限" + begin + "—" + end);

			// 须知：说明：显示description
			holder.explain.setText("说明：" + current.getDescription());

			// Both branches set a background, so a recycled row never keeps another coupon's
			// highlight.
			if(activity.couponId == current.getId()) {//选中
				holder.itemView.setBackgroundResource(R.drawable.shape_coupon_selected);
			}else {//未选中
				holder.itemView.setBackgroundResource(R.drawable.shape_coupon_unselect);
			}
		}

		// The handler is attached only when a listener is set before binding; it captures the
		// bound position and looks the item up again at tap time.
		if (listener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 只有可用的优惠券才响应点击
					OrderCouponBean.CardListBean item = items.get(position);
					// Taps on missing or non-Y items are ignored, which matches the invalid badge
					// shown for them.
					if(item != null && TextUtils.equals(item.getStatus(), "Y")) {
						listener.onItemClick(v, position);
					}
				}
			});
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.card_view)
		CardView cardView;
		/**
		 * 金额/换购物品名
		 */
		@BindView(R.id.coupon_account)
		TextView couponAccount;

		// 优惠券名称
		@BindView(R.id.coupon_name)
		TextView couponName;

		// 消费满xxx使用
		@BindView(R.id.coupon_need_account)
		TextView couponNeedAccount;

		// 使用期限
		@BindView(R.id.coupon_term)
		TextView couponTerm;

		// 说明：description
		@BindView(R.id.explain)
		TextView explain;

		@BindView(R.id.coupon_status)
		ImageView couponStatus;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	public void setOnItemClickListener(OnCouponOrderClickListener listener) {
		this.listener = listener;
	}

	/**
	 * 监听类
	 */
	public interface OnCouponOrderClickListener {
		/**
		 * Receives only the adapter position; the item itself can be read back through getItems.
		 */
		void onItemClick(View view , int position);
	}

	/**
	 * Returns the adapter's own list, so changes made through it reach the rows once the
	 * RecyclerView is notified.
	 */
	public List<OrderCouponBean.CardListBean> getItems() {
		return items;
	}

	/**
	 * Swaps the list without calling any notify method, so the visible rows refresh only when the
	 * caller notifies the RecyclerView.
	 */
	public void setItems(List<OrderCouponBean.CardListBean> items) {
		this.items = items;
	}
}
