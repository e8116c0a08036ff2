/*
 * Connects AddManageActivity's view fields to the views found in the source layout, and sends
 * clicks on the add-address row to addAddress through a debouncing listener. unbind reverses this
 * by nulling each field and detaching the listener.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class AddManageActivity_ViewBinding<T extends AddManageActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View viewLineAddAddress;

  @UiThread
  public AddManageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
    target.viewStup = Utils.findRequiredViewAsType(source, R.id.view_stup, "field 'viewStup'", ViewStub.class);
    // The view is looked up once and serves both as the lineAddAddress field and as the click
    // target.
    view = Utils.findRequiredView(source, R.id.line_add_address, "field 'lineAddAddress' and method 'addAddress'");
    target.lineAddAddress = Utils.castView(view, R.id.line_add_address, "field 'lineAddAddress'", LinearLayout.class);
    viewLineAddAddress = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not open the add screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.addAddress();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of silently clearing the bindings again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.rvAddress = null;
    target.viewStup = null;
    target.lineAddAddress = null;

    viewLineAddAddress.setOnClickListener(null);
    viewLineAddAddress = null;

    this.target = null;
  }
}
