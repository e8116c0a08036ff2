/*
 * Connects HomeOrderFragment's annotated fields to the views of an inflated layout and its
 * try_again click to tryAgain, and undoes both on unbind. Each lookup is required, so a missing id
 * or wrong view type fails at bind time, and the description string names the field in that error.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;

public class HomeOrderFragment_ViewBinding<T extends HomeOrderFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View tryAgainView;

  @UiThread
  public HomeOrderFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvHomeOrder = Utils.findRequiredViewAsType(source, R.id.rv_home_order, "field 'rvHomeOrder'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
    target.lineLoading = Utils.findRequiredViewAsType(source, R.id.line_loading, "field 'lineLoading'", LinearLayout.class);
    target.lineLoadError = Utils.findRequiredViewAsType(source, R.id.line_load_error, "field 'lineLoadError'", LinearLayout.class);
    target.lineNoData = Utils.findRequiredViewAsType(source, R.id.line_no_data, "field 'lineNoData'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain' and method 'tryAgain'");
    target.tryAgain = Utils.castView(view, R.id.try_again, "field 'tryAgain'", RelativeLayout.class);
    tryAgainView = view;
    // Debouncing drops a click that follows another too closely, so a quick double tap sends one
    // retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.tryAgain();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.rvHomeOrder = null;
    target.springView = null;
    target.lineLoading = null;
    target.lineLoadError = null;
    target.lineNoData = null;
    target.tryAgain = null;

    // Removing the listener stops a later click from calling tryAgain on the fragment.
    tryAgainView.setOnClickListener(null);
    tryAgainView = null;

    this.target = null;
  }
}
