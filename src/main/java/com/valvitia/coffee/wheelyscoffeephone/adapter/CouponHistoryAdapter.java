/*
 * Lists past coupons in a RecyclerView, with every row drawn in the expired style. It inflates the
 * same item_coupon_available layout as the other coupon adapters and fills it from a CouponBean.
 * It uses the same rules for value, threshold, validity dates and description, then overlays the
 * invalid left background and the overdue badge.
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

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.CouponBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class CouponHistoryAdapter extends RecyclerView.Adapter {

	private Context context;
	private LayoutInflater inflater;
	private NumberFormat amountFormat;// 金额格式化
	private List<CouponBean> items = new ArrayList<>();
	private OnCouponClickListener listener;
	private CouponBean current;
	private String displayName;

	public CouponHistoryAdapter(Context context, List<CouponBean> items) {
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
		// One decimal place at most in the default locale, so 8.56 formats as 8.6 and 12.0 as 12.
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

	public void setOnItemClickListener(OnCouponClickListener listener) {
		this.listener = listener;
	}

	public MyViewHolder createItemView(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_coupon_available, parent, false);
		MyViewHolder holder = new MyViewHolder(view);
		return holder;
	}

	/**
	 * current and displayName are adapter-wide fields that each call overwrites and reads only
	 * within the same call.
	 */
	public void bindItem(final MyViewHolder holder, final int position) {
		current = items.get(position);

		if (current != null) {

			// 左侧背景：失效样式
			holder.couponLeft.setBackgroundResource(R.mipmap.coupon_left_invalid);
			// 状态角标：已过期
			holder.couponStatus.setVisibility(View.VISIBLE);
			// Background, badge visibility and badge image are set for every bound item regardless
			// of its data, so a recycled holder always ends up in the expired style.
			holder.couponStatus.setImageResource(R.mipmap.coupon_status_overdue);

			// 优惠券：金额不为0时显示：￥+金额；金额为0（换购）时显示：name的前两字+换行符+其余字
			double amount = TextUtils.isEmpty("" + current.getAmount()) ? 0 : current.getAmount();

			// Exchange coupon: dhname must be non-null here. A name longer than two characters is
			// split after the second, so ABCD shows AB on one line and CD below.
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
				// The double prints with its fraction, so a threshold of 30 shows as 30.0.
				holder.couponNeedAccount.setText("·消费满" + minprice + "使用");
			}

			// 须知：使用期限：“begintime—endtime”
			String begin = TextUtils.isEmpty(current.getBegintime()) ? "--.--" : current.getBegintime().substring(0, 10);
			// Non-empty begin and end times must hold at least ten characters, since only the
			// first ten are kept; empty or null ones show --.-- in their place.
			String end = TextUtils.isEmpty(current.getEndtime()) ? "--.--" : current.getEndtime().substring(0, 10);
			holder.couponTerm.setText ("·使用期限" + begin + "—" + end);

			// 须知：说明：显示description
			holder.explain.setText("说明：" + current.getDescription());
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.coupon_left)
		ImageView couponLeft;
		// 金额/换购物品名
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
		/**
		 * Corner badge; bindItem always makes it visible with the overdue image.
		 */
		@BindView(R.id.coupon_status)
		ImageView couponStatus;

		public MyViewHolder(View view) {
			super(view);
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * 监听类
	 */
	public interface OnCouponClickListener {
		void onItemClick(View view, CouponBean bean);
	}
}
