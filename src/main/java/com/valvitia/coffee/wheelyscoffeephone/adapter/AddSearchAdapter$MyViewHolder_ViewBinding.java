/*
 * Fills the three text-view fields of a search-result row holder by looking up their ids in the
 * row view, and clears them again on unbind. The lookups fail if an id is missing or the view is
 * not a TextView.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class AddSearchAdapter$MyViewHolder_ViewBinding<T extends AddSearchAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public AddSearchAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvAddName = Utils.findRequiredViewAsType(source, R.id.tv_add_name, "field 'tvAddName'", TextView.class);
    target.tvAddDetail = Utils.findRequiredViewAsType(source, R.id.tv_add_detail, "field 'tvAddDetail'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one drops the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAddName = null;
    target.tvAddDetail = null;
    target.tvDistance = null;

    this.target = null;
  }
}
