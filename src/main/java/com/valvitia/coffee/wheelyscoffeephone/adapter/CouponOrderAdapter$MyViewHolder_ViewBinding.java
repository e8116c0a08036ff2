/*
 * Binds the views of a CouponOrderAdapter.MyViewHolder (the card_view CardView, five TextViews and
 * the coupon_status ImageView) to ids in the row view when ButterKnife.bind runs in the holder's
 * constructor. unbind nulls every one of them and the target.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CouponOrderAdapter$MyViewHolder_ViewBinding<T extends CouponOrderAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CouponOrderAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Required lookup: the inflated item_coupon_available layout must contain a CardView with id
    // card_view, or ButterKnife throws while the holder is built.
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.couponAccount = Utils.findRequiredViewAsType(source, R.id.coupon_account, "field 'couponAccount'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponNeedAccount = Utils.findRequiredViewAsType(source, R.id.coupon_need_account, "field 'couponNeedAccount'", TextView.class);
    target.couponTerm = Utils.findRequiredViewAsType(source, R.id.coupon_term, "field 'couponTerm'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    // coupon_status must be an ImageView for this cast to succeed.
    target.couponStatus = Utils.findRequiredViewAsType(source, R.id.coupon_status, "field 'couponStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cardView = null;
    target.couponAccount = null;
    target.couponName = null;
    target.couponNeedAccount = null;
    target.couponTerm = null;
    target.explain = null;
    target.couponStatus = null;

    this.target = null;
  }
}
