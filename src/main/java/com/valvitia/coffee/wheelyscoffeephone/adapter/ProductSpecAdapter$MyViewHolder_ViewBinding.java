/*
 * Looks up a spec row's name text and flexbox_layout by id and stores them in the holder. unbind
 * nulls both fields and the target, and a second unbind throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class ProductSpecAdapter$MyViewHolder_ViewBinding<T extends ProductSpecAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProductSpecAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Like the name lookup, this throws if the view is missing or is not a FlexboxLayout.
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.name = null;
    target.flexboxLayout = null;

    this.target = null;
  }
}
