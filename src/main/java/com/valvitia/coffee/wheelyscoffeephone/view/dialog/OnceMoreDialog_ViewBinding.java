/*
 * ButterKnife binder for OnceMoreDialog. The constructor fills the dialog's three view fields from
 * the source tree. It wires the close icon to dismissClick and the continue text to confirmClick,
 * each through a debouncing listener. unbind nulls the fields, detaches both listeners and clears
 * target, so a second call throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class OnceMoreDialog_ViewBinding<T extends OnceMoreDialog> implements Unbinder {
  protected T target;

  private View closeView;

  private View continueView;

  @UiThread
  public OnceMoreDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with this description if iv_close is missing from the layout; castView then checks
    // that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'dismissClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClick();
      }
    });
    // The list has no click handler, so it is only stored in the field and not kept for unbinding.
    target.rvProduct = Utils.findRequiredViewAsType(source, R.id.rv_product, "field 'rvProduct'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'confirmClick'");
    target.tvContinue = Utils.castView(view, R.id.tv_continue, "field 'tvContinue'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes repeated unbinding an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.rvProduct = null;
    target.tvContinue = null;

    // The listeners capture target, so they are detached before the stored views are released.
    closeView.setOnClickListener(null);
    closeView = null;
    continueView.setOnClickListener(null);
    continueView = null;

    this.target = null;
  }
}
