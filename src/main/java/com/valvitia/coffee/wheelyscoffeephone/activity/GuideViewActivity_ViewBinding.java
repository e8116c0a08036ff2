/*
 * Sets GuideViewActivity's pager, dot row, highlight dot and dots container from the source view
 * by id, throwing a named-field error if one is absent. Taps on the enter button go to onClick
 * through a debounced listener. unbind reverses all of this and throws if called twice.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class GuideViewActivity_ViewBinding<T extends GuideViewActivity> implements Unbinder {
  protected T target;

  private View viewBtnGuideEnter;

  @UiThread
  public GuideViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.vpGuide = Utils.findRequiredViewAsType(source, R.id.vp_guide, "field 'vpGuide'", ViewPager.class);
    target.lineGroupDot = Utils.findRequiredViewAsType(source, R.id.line_group_dot, "field 'lineGroupDot'", LinearLayout.class);
    target.ivLightDot = Utils.findRequiredViewAsType(source, R.id.iv_light_dot, "field 'ivLightDot'", ImageView.class);
    target.relDots = Utils.findRequiredViewAsType(source, R.id.rel_dots, "field 'relDots'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_guide_enter, "field 'btnGuideEnter' and method 'onClick'");
    // The enter control is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.btnGuideEnter = view;
    viewBtnGuideEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpGuide = null;
    target.lineGroupDot = null;
    target.ivLightDot = null;
    target.relDots = null;
    target.btnGuideEnter = null;

    // The listener is removed through the stored view because target.btnGuideEnter was already
    // nulled. This drops the listener's captured reference to the activity.
    viewBtnGuideEnter.setOnClickListener(null);
    viewBtnGuideEnter = null;

    this.target = null;
  }
}
