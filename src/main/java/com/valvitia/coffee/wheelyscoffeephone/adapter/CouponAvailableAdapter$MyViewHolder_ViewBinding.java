/*
 * Binds the five TextViews of a CouponAvailableAdapter.MyViewHolder (amount, name, threshold, term
 * and note) to their ids in the row view when ButterKnife.bind runs in the holder's constructor.
 * unbind sets each field and the target back to null.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CouponAvailableAdapter$MyViewHolder_ViewBinding<T extends CouponAvailableAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponAvailableAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: if the id is missing from the inflated layout or the view is not a
    // TextView, ButterKnife throws and the holder cannot be built.
    target.couponAccount = Utils.findRequiredViewAsType(source, R.id.coupon_account, "field 'couponAccount'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponNeedAccount = Utils.findRequiredViewAsType(source, R.id.coupon_need_account, "field 'couponNeedAccount'", TextView.class);
    target.couponTerm = Utils.findRequiredViewAsType(source, R.id.coupon_term, "field 'couponTerm'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Releasing twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.couponAccount = null;
    target.couponName = null;
    target.couponNeedAccount = null;
    target.couponTerm = null;
    target.explain = null;

    this.target = null;
  }
}
