/*
 * Attaches CommentSuccessActivity's title, toolbar and two rows to its fields and routes clicks on
 * both rows to toClick. It keeps each clickable view so unbind can clear its listener, and unbind
 * nulls every field and may run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CommentSuccessActivity_ViewBinding<T extends CommentSuccessActivity> implements Unbinder {
  protected T target;

  private View relEvaView;

  private View relOrderView;

  @UiThread
  public CommentSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails at bind time if the id is missing from activity_comment_success or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Both rows are fields and click targets, so each is looked up once and reused for both the
    // cast and the listener.
    view = Utils.findRequiredView(source, R.id.rel_eva, "field 'relEva' and method 'toClick'");
    target.relEva = Utils.castView(view, R.id.rel_eva, "field 'relEva'", RelativeLayout.class);
    relEvaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked View to toClick's RelativeLayout parameter. The zeros give
        // the argument positions in doClick and toClick, which are used in the error message if
        // the cast fails.
        target.toClick(Utils.castParam(v, "doClick", 0, "toClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_order, "field 'relOrder' and method 'toClick'");
    target.relOrder = Utils.castView(view, R.id.rel_order, "field 'relOrder'", RelativeLayout.class);
    relOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toClick(Utils.castParam(v, "doClick", 0, "toClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.relEva = null;
    target.relOrder = null;

    // Removing both listeners drops their captured references to target.
    relEvaView.setOnClickListener(null);
    relEvaView = null;
    relOrderView.setOnClickListener(null);
    relOrderView = null;

    this.target = null;
  }
}
