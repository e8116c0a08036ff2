/*
 * Connects HomePageActivity's layout to its fields and click handler through ButterKnife. The
 * constructor looks up the container and four tab views in the given source view, stores them in
 * the target's fields, and gives each tab a click listener that passes the clicked TextView to
 * toClick. unbind reverses this by clearing the fields and listeners, and may run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class HomePageActivity_ViewBinding<T extends HomePageActivity> implements Unbinder {
  protected T target;

  /**
   * The tab views are kept here so unbind can remove their listeners after the target's fields are
   * cleared.
   */
  private View viewTvHome;

  private View viewTvFind;

  private View viewTvOrder;

  private View viewTvMy;

  @UiThread
  public HomePageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType fail with an exception naming the field when the
    // id is missing or the view has the wrong type.
    target.fragment = Utils.findRequiredViewAsType(source, R.id.fragment, "field 'fragment'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tvHome' and method 'toClick'");
    target.tvHome = Utils.castView(view, R.id.tv_home, "field 'tvHome'", TextView.class);
    viewTvHome = view;
    // The debouncing listener drops rapid repeat clicks, and castParam turns the clicked View into
    // the TextView that toClick expects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(Utils.<TextView>castParam(v, "doClick", 0, "toClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find, "field 'tvFind' and method 'toClick'");
    target.tvFind = Utils.castView(view, R.id.tv_find, "field 'tvFind'", TextView.class);
    viewTvFind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(Utils.<TextView>castParam(v, "doClick", 0, "toClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_order, "field 'tvOrder' and method 'toClick'");
    target.tvOrder = Utils.castView(view, R.id.tv_order, "field 'tvOrder'", TextView.class);
    viewTvOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(Utils.<TextView>castParam(v, "doClick", 0, "toClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my, "field 'tvMy' and method 'toClick'");
    target.tvMy = Utils.castView(view, R.id.tv_my, "field 'tvMy'", TextView.class);
    viewTvMy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(Utils.<TextView>castParam(v, "doClick", 0, "toClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragment = null;
    target.tvHome = null;
    target.tvFind = null;
    target.tvOrder = null;
    target.tvMy = null;

    // Listeners are removed before the references are dropped so the views no longer call back
    // into the activity.
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvFind.setOnClickListener(null);
    viewTvFind = null;
    viewTvOrder.setOnClickListener(null);
    viewTvOrder = null;
    viewTvMy.setOnClickListener(null);
    viewTvMy = null;

    this.target = null;
  }
}
