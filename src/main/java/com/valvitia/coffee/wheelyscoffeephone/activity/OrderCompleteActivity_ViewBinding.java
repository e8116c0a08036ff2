/*
 * Wires an OrderCompleteActivity to its layout. Each listed field receives the view with the
 * matching id, and the order-detail and order-again views both get debounced click listeners that
 * pass the clicked view to toClick. unbind() undoes this once: it clears the fields, detaches both
 * listeners and nulls target, so a second call throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class OrderCompleteActivity_ViewBinding<T extends OrderCompleteActivity> implements Unbinder {
  /**
   * Cleared by unbind(). A null value here marks the bindings as released.
   */
  protected T target;

  /**
   * Private copies of the two clickable views, kept because unbind() nulls the activity's fields
   * before it detaches the listeners.
   */
  private View viewOrderDetail;

  private View viewOrderAgain;

  @UiThread
  public OrderCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'goodsPic'", ImageView.class);
    target.takeTime = Utils.findRequiredViewAsType(source, R.id.take_time, "field 'takeTime'", TextView.class);
    target.takeKey = Utils.findRequiredViewAsType(source, R.id.take_key, "field 'takeKey'", TextView.class);
    // The quoted description names both the field and the method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.order_detail, "field 'orderDetail' and method 'toClick'");
    target.orderDetail = Utils.castView(view, R.id.order_detail, "field 'orderDetail'", TextView.class);
    viewOrderDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam casts the clicked view to TextView to match toClick's parameter type. toClick
        // then switches on that view's id.
        target.toClick(Utils.<TextView>castParam(clickedView, "doClick", 0, "toClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.order_again, "field 'orderAgain' and method 'toClick'");
    target.orderAgain = Utils.castView(view, R.id.order_again, "field 'orderAgain'", TextView.class);
    viewOrderAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toClick(Utils.<TextView>castParam(clickedView, "doClick", 0, "toClick", 0));
      }
    });
    // Each id is looked up on its own, so binding tvTakeTime after the clickable views does not
    // change the result.
    target.tvTakeTime = Utils.findRequiredViewAsType(source, R.id.tv_take_time, "field 'tvTakeTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.goodsPic = null;
    target.takeTime = null;
    target.takeKey = null;
    target.orderDetail = null;
    target.orderAgain = null;
    target.tvTakeTime = null;

    // Detaching the listeners releases the references they hold to the activity through the
    // captured target.
    viewOrderDetail.setOnClickListener(null);
    viewOrderDetail = null;
    viewOrderAgain.setOnClickListener(null);
    viewOrderAgain = null;

    this.target = null;
  }
}
