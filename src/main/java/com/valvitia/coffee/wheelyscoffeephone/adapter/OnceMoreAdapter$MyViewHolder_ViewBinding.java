/*
 * Fills the name, quantity and status text-view fields of an OnceMoreAdapter row holder from the
 * row view, and clears them on unbind. All three lookups fail if the layout lacks an id or the
 * view is not a TextView. Unbinding twice throws, because the first call drops the target.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class OnceMoreAdapter$MyViewHolder_ViewBinding<T extends OnceMoreAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public OnceMoreAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvNum = null;
    target.tvStatus = null;

    this.target = null;
  }
}
