/*
 * Connects a home order row's views to the fields of a HomeOrderAdapter.MyViewHolder, and later
 * releases them. The constructor looks up seven views by id inside the row view and stores each
 * one, cast to its widget type, in the holder field for that role; a missing view makes the lookup
 * throw. unbind nulls those fields and then its own target, so the holder stops holding the views
 * and the binding can be released only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class HomeOrderAdapter$MyViewHolder_ViewBinding<T extends HomeOrderAdapter.MyViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to tell a second call apart.
   */
  protected T target;

  @UiThread
  public HomeOrderAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.shopkeeperHead = Utils.findRequiredViewAsType(source, R.id.shopkeeper_head, "field 'shopkeeperHead'", ImageView.class);
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shop_name, "field 'shopName'", TextView.class);
    target.payStatus = Utils.findRequiredViewAsType(source, R.id.pay_status, "field 'payStatus'", TextView.class);
    target.goodsInfo = Utils.findRequiredViewAsType(source, R.id.goods_info, "field 'goodsInfo'", TextView.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'payAccount'", TextView.class);
    target.orderDate = Utils.findRequiredViewAsType(source, R.id.order_date, "field 'orderDate'", TextView.class);
    target.relAgain = Utils.findRequiredViewAsType(source, R.id.rel_again, "field 'relAgain'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopkeeperHead = null;
    target.shopName = null;
    target.payStatus = null;
    target.goodsInfo = null;
    target.payAccount = null;
    target.orderDate = null;
    target.relAgain = null;

    this.target = null;
  }
}
