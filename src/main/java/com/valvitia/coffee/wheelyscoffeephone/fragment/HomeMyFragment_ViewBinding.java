/*
 * Binds the title, toolbar and pull-to-zoom scroll view of HomeMyFragment's layout by id and nulls
 * them again in unbind(); no click handlers are wired here.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.view.pullzoomview.PullToZoomScrollViewEx;

/**
 * HomeMyFragment_ViewBinding
 */

public class HomeMyFragment_ViewBinding<T extends HomeMyFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeMyFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Fails at bind time if the id is missing or the view is not a PullToZoomScrollViewEx, the
    // same type the fragment later casts this id to.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", PullToZoomScrollViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only one unbind() is allowed per binding; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.scrollView = null;

    this.target = null;
  }
}
