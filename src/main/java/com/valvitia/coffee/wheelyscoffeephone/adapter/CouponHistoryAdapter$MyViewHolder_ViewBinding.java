/*
 * Binds the seven views of a CouponHistoryAdapter.MyViewHolder (five TextViews plus the
 * coupon_left and coupon_status ImageViews) to their ids in the row view when ButterKnife.bind
 * runs in the holder's constructor. unbind sets each of them back to null.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CouponHistoryAdapter$MyViewHolder_ViewBinding<T extends CouponHistoryAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponHistoryAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.couponAccount = Utils.findRequiredViewAsType(source, R.id.coupon_account, "field 'couponAccount'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponNeedAccount = Utils.findRequiredViewAsType(source, R.id.coupon_need_account, "field 'couponNeedAccount'", TextView.class);
    target.couponTerm = Utils.findRequiredViewAsType(source, R.id.coupon_term, "field 'couponTerm'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    // The two image lookups are required as well, so the layout the adapter inflates,
    // item_coupon_available, must contain coupon_left and coupon_status or building the holder
    // throws.
    target.couponLeft = Utils.findRequiredViewAsType(source, R.id.coupon_left, "field 'couponLeft'", ImageView.class);
    target.couponStatus = Utils.findRequiredViewAsType(source, R.id.coupon_status, "field 'couponStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again finds no target and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponAccount = null;
    target.couponName = null;
    target.couponNeedAccount = null;
    target.couponTerm = null;
    target.explain = null;
    target.couponLeft = null;
    target.couponStatus = null;

    this.target = null;
  }
}
