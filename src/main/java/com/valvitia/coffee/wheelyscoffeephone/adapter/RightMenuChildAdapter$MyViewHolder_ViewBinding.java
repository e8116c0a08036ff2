/*
 * Looks up the six views of a RightMenuChildAdapter product cell (picture, two name fields, price,
 * cart count text and its container) and stores them in the holder, then clears every one of them
 * on unbind.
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

public class RightMenuChildAdapter$MyViewHolder_ViewBinding<T extends RightMenuChildAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RightMenuChildAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the cell layout or the view has a different
    // type, naming the field in the message.
    target.ivCoffeePic = Utils.findRequiredViewAsType(source, R.id.iv_coffee_pic, "field 'ivCoffeePic'", ImageView.class);
    target.coffeeName = Utils.findRequiredViewAsType(source, R.id.coffee_name, "field 'coffeeName'", TextView.class);
    target.coffeeKind = Utils.findRequiredViewAsType(source, R.id.coffee_kind, "field 'coffeeKind'", TextView.class);
    target.coffeePrice = Utils.findRequiredViewAsType(source, R.id.coffee_price, "field 'coffeePrice'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.relCartNum = Utils.findRequiredViewAsType(source, R.id.rel_cart_num, "field 'relCartNum'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCoffeePic = null;
    target.coffeeName = null;
    target.coffeeKind = null;
    target.coffeePrice = null;
    target.tvCartNum = null;
    target.relCartNum = null;

    // Dropping target lets the holder be collected even if this binding object is still
    // referenced.
    this.target = null;
  }
}
