/*
 * Connects an order confirm row's four text views to the fields of an
 * OrderConfirmAdapter.MyViewHolder. The constructor looks up each view by id in the row and casts
 * it to TextView, throwing if one is missing. unbind nulls those fields and then the target, after
 * which a further unbind throws IllegalStateException.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class OrderConfirmAdapter$MyViewHolder_ViewBinding<T extends OrderConfirmAdapter.MyViewHolder> implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are gone.
   */
  protected T target;

  @UiThread
  public OrderConfirmAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.nickName = null;
    target.account = null;
    target.count = null;

    this.target = null;
  }
}
