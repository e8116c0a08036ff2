/*
 * Binds the single name TextView of a DisAddressAdapter row holder. The constructor looks up
 * R.id.tv_name in the row view and stores it on the holder. unbind clears that field and the
 * stored holder.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class DisAddressAdapter$MyViewHolder_ViewBinding<T extends DisAddressAdapter.MyViewHolder> implements Unbinder {
  protected T holder;

  @UiThread
  public DisAddressAdapter$MyViewHolder_ViewBinding(T holder, View holderView) {
    this.holder = holder;

    holder.tvName = Utils.findRequiredViewAsType(holderView, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T holder = this.holder;
    // The holder reference is the only state here, so a second unbind call fails rather than
    // silently doing nothing.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.tvName = null;

    this.holder = null;
  }
}
