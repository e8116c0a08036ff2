/*
 * Binds the address TextView of a ChangeAddressAdapter.MyViewHolder to the view with id address,
 * which happens when ButterKnife.bind runs in the holder's constructor; unbind later drops that
 * view reference and the stored target.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class ChangeAddressAdapter$MyViewHolder_ViewBinding<T extends ChangeAddressAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ChangeAddressAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.address = null;

    this.target = null;
  }
}
