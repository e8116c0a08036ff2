/*
 * Binds the single RecyclerView of SelectAddressDialog to its rcAddress field and clears that
 * field in unbind(), which throws if it is called a second time.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class SelectAddressDialog_ViewBinding<T extends SelectAddressDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SelectAddressDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout lacks rc_address or that view is not a RecyclerView.
    target.rcAddress = Utils.findRequiredViewAsType(source, R.id.rc_address, "field 'rcAddress'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcAddress = null;

    this.target = null;
  }
}
