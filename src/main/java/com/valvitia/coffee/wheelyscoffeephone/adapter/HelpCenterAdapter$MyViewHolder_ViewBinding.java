/*
 * Binds the three views of a HelpCenterAdapter row holder: a divider-like View plus the question
 * and answer TextViews. The constructor resolves each by id in the row view and stores it on the
 * holder, and unbind nulls them all.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class HelpCenterAdapter$MyViewHolder_ViewBinding<T extends HelpCenterAdapter.MyViewHolder> implements Unbinder {
  protected T holder;

  @UiThread
  public HelpCenterAdapter$MyViewHolder_ViewBinding(T holder, View holderView) {
    this.holder = holder;

    // findRequiredView returns a plain View, so this field needs no type check, unlike the two
    // TextViews below.
    holder.line = Utils.findRequiredView(holderView, R.id.line, "field 'line'");
    holder.problem = Utils.findRequiredViewAsType(holderView, R.id.problem, "field 'problem'", TextView.class);
    holder.answer = Utils.findRequiredViewAsType(holderView, R.id.answer, "field 'answer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T holder = this.holder;
    // After the first unbind the stored holder is null, so calling unbind again throws.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.line = null;
    holder.problem = null;
    holder.answer = null;

    this.holder = null;
  }
}
