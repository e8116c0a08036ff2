/*
 * Binds the views of the find fragment's layout onto a HomeFindFragment and later releases them.
 * The constructor fills seven view fields by id, then binds the try-again view as both a field and
 * a click source that calls tryAgain() on the target. unbind() reverses all of this. Construction
 * must come before unbind(), and unbind() may run only once: a second call finds target null and
 * throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.CycleViewPager;

/**
 * HomeFindFragment_ViewBinding
 */

public class HomeFindFragment_ViewBinding<T extends HomeFindFragment> implements Unbinder {
  /**
   * Fragment whose fields get filled; unbind() sets it to null so that a repeated unbind can be
   * detected.
   */
  protected T target;

  /**
   * Kept so unbind() can detach the click listener from the same view it was attached to.
   */
  private View tryAgainView;

  @UiThread
  public HomeFindFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // so a mismatched layout fails at bind time rather than later.
    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycle_view, "field 'cycleView'", CycleViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ctLayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'ctLayout'", CollapsingToolbarLayout.class);
    target.rvFind = Utils.findRequiredViewAsType(source, R.id.rv_find, "field 'rvFind'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.findList = Utils.findRequiredViewAsType(source, R.id.find_list, "field 'findList'", LinearLayout.class);
    target.lineLoadError = Utils.findRequiredViewAsType(source, R.id.line_load_error, "field 'lineLoadError'", LinearLayout.class);
    // One lookup serves as both the field and the click source; the description names both uses,
    // so the error message covers each if the id is missing.
    view = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain' and method 'tryAgain'");
    target.tryAgain = Utils.castView(view, R.id.try_again, "field 'tryAgain'", RelativeLayout.class);
    tryAgainView = view;
    // The debouncing listener drops rapid repeat taps, so a burst of taps triggers tryAgain()
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cycleView = null;
    target.toolbar = null;
    target.ctLayout = null;
    target.rvFind = null;
    target.tvTitle = null;
    target.findList = null;
    target.lineLoadError = null;
    target.tryAgain = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // keeps the fragment reachable.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    this.target = null;
  }
}
