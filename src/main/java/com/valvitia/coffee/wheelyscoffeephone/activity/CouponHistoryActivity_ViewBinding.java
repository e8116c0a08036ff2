/*
 * Binds CouponHistoryActivity to its layout. The constructor finds seven required views by id in
 * source, assigns them to the activity's fields and wires try_again to tryAgain. unbind sets those
 * fields to null and removes the click listener, and it may run only once. tryAgainView is kept
 * only so that listener can be detached.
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
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;

public class CouponHistoryActivity_ViewBinding<T extends CouponHistoryActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  private View tryAgainView;

  @UiThread
  public CouponHistoryActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent from source or has another view type. The quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.availableCoupon = Utils.findRequiredViewAsType(source, R.id.available_coupon, "field 'availableCoupon'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.lineNoCoupon = Utils.findRequiredViewAsType(source, R.id.line_no_coupon, "field 'lineNoCoupon'", LinearLayout.class);
    target.lineLoadError = Utils.findRequiredViewAsType(source, R.id.line_load_error, "field 'lineLoadError'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain' and method 'tryAgain'");
    target.tryAgain = Utils.castView(view, R.id.try_again, "field 'tryAgain'", RelativeLayout.class);
    tryAgainView = view;
    // Clicks in quick succession are dropped before tryAgain is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.availableCoupon = null;
    target.springView = null;
    target.lineNoCoupon = null;
    target.lineLoadError = null;
    target.tryAgain = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds
    // target.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    this.target = null;
  }
}
