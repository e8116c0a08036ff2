/*
 * Binds OrderDetailActivity's annotated fields to views found under a given root, and hooks the
 * rel_moblie and take_again clicks to callClick and orderAgain. Each lookup is required and fails
 * with an exception naming the field if the id is absent or the view has the wrong type. unbind
 * reverses all of this: it nulls every field, removes both listeners and drops the target, after
 * which a second unbind throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class OrderDetailActivity_ViewBinding<T extends OrderDetailActivity> implements Unbinder {
  protected T target;

  /**
   * The two clickable views are kept so unbind can remove their listeners after the target's
   * fields are cleared.
   */
  private View relMoblieView;

  private View takeAgainView;

  @UiThread
  public OrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each description string names the field, so a failed lookup says which binding broke.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.tvCompainContent = Utils.findRequiredViewAsType(source, R.id.tv_compain_content, "field 'tvCompainContent'", TextView.class);
    target.discountAccount = Utils.findRequiredViewAsType(source, R.id.discount_account, "field 'discountAccount'", TextView.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'payAccount'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.takeKey = Utils.findRequiredViewAsType(source, R.id.take_key, "field 'takeKey'", TextView.class);
    target.distributeWay = Utils.findRequiredViewAsType(source, R.id.distribute_way, "field 'distributeWay'", TextView.class);
    target.takeDate = Utils.findRequiredViewAsType(source, R.id.take_date, "field 'takeDate'", TextView.class);
    target.lineTake = Utils.findRequiredViewAsType(source, R.id.line_take, "field 'lineTake'", LinearLayout.class);
    target.distributeAddress = Utils.findRequiredViewAsType(source, R.id.distribute_address, "field 'distributeAddress'", TextView.class);
    target.mobilePhone = Utils.findRequiredViewAsType(source, R.id.mobile_phone, "field 'mobilePhone'", TextView.class);
    target.takePhone = Utils.findRequiredViewAsType(source, R.id.take_phone, "field 'takePhone'", TextView.class);
    // This view is looked up once and cast separately, because the same view is both stored in the
    // field and given a click listener. Its description names both the field and the method.
    view = Utils.findRequiredView(source, R.id.rel_moblie, "field 'relMoblie' and method 'callClick'");
    target.relMoblie = Utils.castView(view, R.id.rel_moblie, "field 'relMoblie'", RelativeLayout.class);
    relMoblieView = view;
    // A DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap calls callClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callClick();
      }
    });
    target.lineCall = Utils.findRequiredViewAsType(source, R.id.line_call, "field 'lineCall'", LinearLayout.class);
    target.tvTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_trade_no, "field 'tvTradeNo'", TextView.class);
    target.lineAddress = Utils.findRequiredViewAsType(source, R.id.line_address, "field 'lineAddress'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.take_again, "field 'takeAgain' and method 'orderAgain'");
    target.takeAgain = Utils.castView(view, R.id.take_again, "field 'takeAgain'", TextView.class);
    takeAgainView = view;
    // Same debounced wiring as for rel_moblie, here invoking orderAgain.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.orderAgain();
      }
    });
    target.lineDiscount = Utils.findRequiredViewAsType(source, R.id.line_discount, "field 'lineDiscount'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The binding is one-shot: target is set to null at the end, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.goodsList = null;
    target.tvCompainContent = null;
    target.discountAccount = null;
    target.payAccount = null;
    target.info = null;
    target.key = null;
    target.takeKey = null;
    target.distributeWay = null;
    target.takeDate = null;
    target.lineTake = null;
    target.distributeAddress = null;
    target.mobilePhone = null;
    target.takePhone = null;
    target.relMoblie = null;
    target.lineCall = null;
    target.tvTradeNo = null;
    target.lineAddress = null;
    target.tvRight = null;
    target.takeAgain = null;
    target.lineDiscount = null;

    // Removing the listeners stops the views from holding on to the activity through the anonymous
    // classes that capture target.
    relMoblieView.setOnClickListener(null);
    relMoblieView = null;
    takeAgainView.setOnClickListener(null);
    takeAgainView = null;

    this.target = null;
  }
}
