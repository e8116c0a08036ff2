/*
 * Looks up the city_name TextView in a RecentCityAdapter row view and stores it in the holder's
 * cityName field, then clears that field again on unbind.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class RecentCityAdapter$MyViewHolder_ViewBinding<T extends RecentCityAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public RecentCityAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the row view has no city_name view or it is not a TextView, naming the field in
    // the message.
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cityName = null;

    this.target = null;
  }
}
