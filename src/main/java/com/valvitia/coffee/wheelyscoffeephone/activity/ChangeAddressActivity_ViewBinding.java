/*
 * Connects ChangeAddressActivity's layout views to its fields and click handlers, then undoes that
 * on unbind. The constructor looks up each required view under source, assigns it to the matching
 * target field, and routes clicks on the back button and both recent labels through
 * DebouncingOnClickListener to toBack or onReposition. The clickable views are also kept in
 * private fields so unbind can remove their listeners after nulling the target's fields, and
 * unbind can run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class ChangeAddressActivity_ViewBinding<T extends ChangeAddressActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value here marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener from this view.
   */
  private View viewToBack;

  private View viewRecentCity;

  private View viewRecentShop;

  @UiThread
  public ChangeAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.to_back, "field 'toBack' and method 'toBack'");
    target.toBack = Utils.castView(view, R.id.to_back, "field 'toBack'", ImageView.class);
    viewToBack = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so toBack runs
    // once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.toBack();
      }
    });
    target.ceSearch = Utils.findRequiredViewAsType(source, R.id.ce_search, "field 'ceSearch'", EditText.class);
    target.addressSearch = Utils.findRequiredViewAsType(source, R.id.address_search, "field 'addressSearch'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.currentAddress = Utils.findRequiredViewAsType(source, R.id.current_address, "field 'currentAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recent_city, "field 'recentCity' and method 'onReposition'");
    target.recentCity = Utils.castView(view, R.id.recent_city, "field 'recentCity'", TextView.class);
    viewRecentCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The clicked view is cast to TextView, the parameter type of onReposition; the strings
        // name the methods for the error if the cast fails.
        target.onReposition(Utils.<TextView>castParam(clickedView, "doClick", 0, "onReposition", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.recent_shop, "field 'recentShop' and method 'onReposition'");
    target.recentShop = Utils.castView(view, R.id.recent_shop, "field 'recentShop'", TextView.class);
    viewRecentShop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onReposition(Utils.<TextView>castParam(clickedView, "doClick", 0, "onReposition", 0));
      }
    });
    target.lineRecentShop = Utils.findRequiredViewAsType(source, R.id.line_recent_shop, "field 'lineRecentShop'", LinearLayout.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.lineNearly = Utils.findRequiredViewAsType(source, R.id.line_nearly, "field 'lineNearly'", LinearLayout.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.lineHotCity = Utils.findRequiredViewAsType(source, R.id.line_hot_city, "field 'lineHotCity'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toBack = null;
    target.ceSearch = null;
    target.addressSearch = null;
    target.toolbar = null;
    target.currentAddress = null;
    target.recentCity = null;
    target.recentShop = null;
    target.lineRecentShop = null;
    target.rvAddress = null;
    target.lineNearly = null;
    target.rvCity = null;
    target.lineHotCity = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    viewToBack.setOnClickListener(null);
    viewToBack = null;
    viewRecentCity.setOnClickListener(null);
    viewRecentCity = null;
    viewRecentShop.setOnClickListener(null);
    viewRecentShop = null;

    this.target = null;
  }
}
