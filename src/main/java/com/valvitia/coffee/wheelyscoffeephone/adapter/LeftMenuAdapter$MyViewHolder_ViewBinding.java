/*
 * Connects a left menu row's views to a LeftMenuAdapter.MyViewHolder. The constructor finds both
 * views by id in the row and throws if either is missing. unbind nulls them and the target, so a
 * second unbind throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class LeftMenuAdapter$MyViewHolder_ViewBinding<T extends LeftMenuAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public LeftMenuAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Taken as a plain View, so no widget type is checked.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.line = null;
    target.tvName = null;

    this.target = null;
  }
}
