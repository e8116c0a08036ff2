/*
 * Looks up the time TextView and the rel_bg RelativeLayout in a ReserveTimeAdapter row view and
 * stores them in the holder, then clears both on unbind.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class ReserveTimeAdapter$MyViewHolder_ViewBinding<T extends ReserveTimeAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ReserveTimeAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type, naming the field in the
    // message.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.relBg = Utils.findRequiredViewAsType(source, R.id.rel_bg, "field 'relBg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.time = null;
    target.relBg = null;

    this.target = null;
  }
}
