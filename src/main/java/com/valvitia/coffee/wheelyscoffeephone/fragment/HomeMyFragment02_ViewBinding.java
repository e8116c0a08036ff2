/*
 * Binds HomeMyFragment02's layout views onto the fragment's fields, wires four of them to its
 * click handlers, and undoes all of it in unbind(). The avatar view calls headClick(). The coupon,
 * settings and help rows share toClick(), which receives the clicked row cast to RelativeLayout
 * and tells the rows apart by id. unbind() nulls every field, detaches the four listeners and
 * clears target, so it may run only once after construction.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * HomeMyFragment02_ViewBinding
 */

public class HomeMyFragment02_ViewBinding<T extends HomeMyFragment02> implements Unbinder {
  protected T target;

  /**
   * The four clickable views are kept so unbind() can remove exactly the listeners set here.
   */
  private View userHeadView;
  private View relCouponView;
  private View relSetView;
  private View relHelpView;

  @UiThread
  public HomeMyFragment02_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing id or a view of another type throws here, and the message names both the field and
    // the headClick method that depend on it.
    view = Utils.findRequiredView(source, R.id.user_head, "field 'userHead' and method 'headClick'");
    target.userHead = Utils.castView(view, R.id.user_head, "field 'userHead'", ImageView.class);
    userHeadView = view;
    // Debouncing drops quick repeat taps, so one burst of taps runs headClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.headClick();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_coupon, "field 'relCoupon' and method 'toClick'");
    target.relCoupon = Utils.castView(view, R.id.rel_coupon, "field 'relCoupon'", RelativeLayout.class);
    relCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to RelativeLayout for toClick and fails with a message
        // naming both methods if the type differs.
        target.toClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
    target.set = Utils.findRequiredViewAsType(source, R.id.set, "field 'set'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_set, "field 'relSet' and method 'toClick'");
    target.relSet = Utils.castView(view, R.id.rel_set, "field 'relSet'", RelativeLayout.class);
    relSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
    target.help = Utils.findRequiredViewAsType(source, R.id.help, "field 'help'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rel_help, "field 'relHelp' and method 'toClick'");
    target.relHelp = Utils.castView(view, R.id.rel_help, "field 'relHelp'", RelativeLayout.class);
    relHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.userHead = null;
    target.userName = null;
    target.coupon = null;
    target.relCoupon = null;
    target.set = null;
    target.relSet = null;
    target.help = null;
    target.relHelp = null;

    // Removing the listeners drops the anonymous classes' references to target, so the views no
    // longer keep the fragment reachable.
    userHeadView.setOnClickListener(null);
    userHeadView = null;
    relCouponView.setOnClickListener(null);
    relCouponView = null;
    relSetView.setOnClickListener(null);
    relSetView = null;
    relHelpView.setOnClickListener(null);
    relHelpView = null;

    this.target = null;
  }
}
