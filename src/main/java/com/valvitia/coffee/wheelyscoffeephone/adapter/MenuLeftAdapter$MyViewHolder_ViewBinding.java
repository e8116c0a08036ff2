/*
 * Fills a menu-category row holder's name text view and its line view from the row view, and
 * clears both on unbind. The line is looked up as a plain View, so any view type is accepted for
 * it; unbinding twice throws because the first call drops the target.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class MenuLeftAdapter$MyViewHolder_ViewBinding<T extends MenuLeftAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MenuLeftAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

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
