/*
 * Binds OrderSuccessActivity's fields to views found under the source view, and sends taps on both
 * order_detail and order_again to the single toClick method. Each clicked view is cast to the
 * TextView parameter that toClick expects before the call. The two clickable views are kept so
 * unbind can detach their listeners, and unbind nulls every bound field and may run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class OrderSuccessActivity_ViewBinding<T extends OrderSuccessActivity> implements Unbinder {
  protected T target;

  private View viewOrderDetail;

  private View viewOrderAgain;

  @UiThread
  public OrderSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, naming both the field and the
    // method that needed it.
    view = Utils.findRequiredView(source, R.id.order_detail, "field 'orderDetail' and method 'toClick'");
    target.orderDetail = Utils.castView(view, R.id.order_detail, "field 'orderDetail'", TextView.class);
    viewOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to the TextView that toClick takes; taps arrive
        // through a debouncing listener, so rapid repeats are dropped.
        target.toClick(Utils.castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
    // The second button gets its own listener instance, but it calls the same toClick, so the view
    // id alone decides which branch runs.
    view = Utils.findRequiredView(source, R.id.order_again, "field 'orderAgain' and method 'toClick'");
    target.orderAgain = Utils.castView(view, R.id.order_again, "field 'orderAgain'", TextView.class);
    viewOrderAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(Utils.castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
    target.rvPost = Utils.findRequiredViewAsType(source, R.id.rv_post, "field 'rvPost'", RecyclerView.class);
    target.linePost = Utils.findRequiredViewAsType(source, R.id.line_post, "field 'linePost'", LinearLayout.class);
    target.rvTake = Utils.findRequiredViewAsType(source, R.id.rv_take, "field 'rvTake'", RecyclerView.class);
    target.lineTake = Utils.findRequiredViewAsType(source, R.id.line_take, "field 'lineTake'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderDetail = null;
    target.orderAgain = null;
    target.rvPost = null;
    target.linePost = null;
    target.rvTake = null;
    target.lineTake = null;
    target.tvTitle = null;
    target.toolbar = null;

    // The listeners are removed before the stored view references are dropped.
    viewOrderDetail.setOnClickListener(null);
    viewOrderDetail = null;
    viewOrderAgain.setOnClickListener(null);
    viewOrderAgain = null;

    this.target = null;
  }
}
