/*
 * Binds CouponAvailableActivity to its layout. The constructor looks up each annotated view in
 * source by id, stores it in the activity's field and attaches click listeners that call
 * onInstructionOrHistoryClick or tryAgain. unbind reverses this: it sets the fields to null and detaches the
 * listeners, and it may run only once. The three clickable views are also kept in fields of this
 * class so unbind can remove their listeners.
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

public class CouponAvailableActivity_ViewBinding<T extends CouponAvailableActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings are already
   * released.
   */
  protected T target;

  private View tvRightView;

  private View noCouponView;

  private View tryAgainView;

  @UiThread
  public CouponAvailableActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from source or the view has another type.
    // The quoted text names the field in that error.
    target.availableCoupon = Utils.findRequiredViewAsType(source, R.id.available_coupon, "field 'availableCoupon'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // The view is looked up once and then cast, because the same reference is needed both for the
    // field and for attaching the listener.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onInstructionOrHistoryClick'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // DebouncingOnClickListener drops clicks that come in quick succession. castParam casts the
    // clicked view to TextView for onInstructionOrHistoryClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructionOrHistoryClick(Utils.<TextView>castParam(p0, "doClick", 0, "onInstructionOrHistoryClick", 0));
      }
    });
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    view = Utils.findRequiredView(source, R.id.no_coupon, "field 'noCoupon' and method 'onInstructionOrHistoryClick'");
    target.noCoupon = Utils.castView(view, R.id.no_coupon, "field 'noCoupon'", TextView.class);
    noCouponView = view;
    // Calls the same handler as tv_right; onInstructionOrHistoryClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onInstructionOrHistoryClick(Utils.<TextView>castParam(p0, "doClick", 0, "onInstructionOrHistoryClick", 0));
      }
    });
    target.lineNoCoupon = Utils.findRequiredViewAsType(source, R.id.line_no_coupon, "field 'lineNoCoupon'", LinearLayout.class);
    target.lineLoadError = Utils.findRequiredViewAsType(source, R.id.line_load_error, "field 'lineLoadError'", LinearLayout.class);
    target.lineLoading = Utils.findRequiredViewAsType(source, R.id.line_loading, "field 'lineLoading'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain' and method 'tryAgain'");
    target.tryAgain = Utils.castView(view, R.id.try_again, "field 'tryAgain'", RelativeLayout.class);
    tryAgainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // tryAgain takes no argument, so the clicked view is not passed on.
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.availableCoupon = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.tvRight = null;
    target.springView = null;
    target.noCoupon = null;
    target.lineNoCoupon = null;
    target.lineLoadError = null;
    target.lineLoading = null;
    target.tryAgain = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // target.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    noCouponView.setOnClickListener(null);
    noCouponView = null;
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    this.target = null;
  }
}
