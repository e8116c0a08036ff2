/*
 * ButterKnife binder for CommentAlertDialog. The constructor looks up each annotated view by id in
 * the source tree, checks its type and stores it in the dialog's fields. It also attaches
 * debouncing click listeners to both rows, and each of them calls toClick. unbind reverses all of
 * this and may run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class CommentAlertDialog_ViewBinding<T extends CommentAlertDialog> implements Unbinder {
  protected T target;

  /**
   * The two clickable rows are kept here so unbind can still remove their listeners after the
   * target's fields are cleared.
   */
  private View lineCancelView;

  private View lineConfirmView;

  @UiThread
  public CommentAlertDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.alertMsg = Utils.findRequiredViewAsType(source, R.id.alert_msg, "field 'alertMsg'", TextView.class);
    target.tvCancle = Utils.findRequiredViewAsType(source, R.id.tv_cancle, "field 'tvCancle'", TextView.class);
    // Fails with this description if the layout lacks the id; castView then enforces the
    // LinearLayout type for the field.
    view = Utils.findRequiredView(source, R.id.line_cancel, "field 'lineCancel' and method 'toClick'");
    target.lineCancel = Utils.castView(view, R.id.line_cancel, "field 'lineCancel'", LinearLayout.class);
    lineCancelView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one.
    // castParam converts the clicked View to the LinearLayout that toClick expects.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(Utils.<LinearLayout>castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view = Utils.findRequiredView(source, R.id.line_confirm, "field 'lineConfirm' and method 'toClick'");
    target.lineConfirm = Utils.castView(view, R.id.line_confirm, "field 'lineConfirm'", LinearLayout.class);
    lineConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toClick(Utils.<LinearLayout>castParam(p0, "doClick", 0, "toClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.alertMsg = null;
    target.tvCancle = null;
    target.lineCancel = null;
    target.tvConfirm = null;
    target.lineConfirm = null;

    // Removing the listeners stops the views from holding the anonymous classes that reference
    // target.
    lineCancelView.setOnClickListener(null);
    lineCancelView = null;
    lineConfirmView.setOnClickListener(null);
    lineConfirmView = null;

    this.target = null;
  }
}
