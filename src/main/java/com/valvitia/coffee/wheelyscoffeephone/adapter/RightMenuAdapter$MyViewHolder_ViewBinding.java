/*
 * Looks up the suspenssion_bar TextView and the nested right_menu_child RecyclerView in a
 * RightMenuAdapter row view and stores them in the holder, then clears both on unbind.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class RightMenuAdapter$MyViewHolder_ViewBinding<T extends RightMenuAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RightMenuAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its view is missing or has the wrong type, naming the field in the
    // message.
    target.suspenssionBar = Utils.findRequiredViewAsType(source, R.id.suspenssion_bar, "field 'suspenssionBar'", TextView.class);
    target.rightMenuChild = Utils.findRequiredViewAsType(source, R.id.right_menu_child, "field 'rightMenuChild'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.suspenssionBar = null;
    target.rightMenuChild = null;

    this.target = null;
  }
}
