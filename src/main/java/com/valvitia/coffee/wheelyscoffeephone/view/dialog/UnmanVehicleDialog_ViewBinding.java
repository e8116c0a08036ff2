/*
 * Butter Knife binding for UnmanVehicleDialog. It looks up each view by id in the source view and
 * assigns it to the dialog's matching field. It also attaches debouncing click listeners:
 * iv_close, iv_plus and iv_reduce call imgClick, and add_cart calls onAddCart. unbind clears those
 * fields and listeners, and a second call throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class UnmanVehicleDialog_ViewBinding<T extends UnmanVehicleDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here so unbind can detach their listeners after the target's
   * fields have been cleared.
   */
  private View viewIvClose;

  private View viewAddCart;

  private View viewIvPlus;

  private View viewIvReduce;

  /**
   * A required view that is missing, or a view of the wrong type, stops binding with an exception;
   * the quoted field and method names appear in that exception's message.
   */
  @UiThread
  public UnmanVehicleDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The raw view is found first so it can be both cast into the field and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'imgClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // The debouncing listener ignores further clicks until the main thread posts its reset, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to ImageView for imgClick, which then branches on the
        // view's id.
        target.imgClick(Utils.<ImageView>castParam(v, "doClick", 0, "imgClick", 0));
      }
    });
    target.rvPicture = Utils.findRequiredViewAsType(source, R.id.rv_picture, "field 'rvPicture'", RecyclerView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.addAccount = Utils.findRequiredViewAsType(source, R.id.add_account, "field 'addAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'onAddCart'");
    target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", TextView.class);
    viewAddCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onAddCart takes no arguments, so the clicked view is not passed on.
        target.onAddCart();
      }
    });
    target.relAddCart = Utils.findRequiredViewAsType(source, R.id.rel_add_cart, "field 'relAddCart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'imgClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    viewIvPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(Utils.<ImageView>castParam(v, "doClick", 0, "imgClick", 0));
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'imgClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    viewIvReduce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(Utils.<ImageView>castParam(v, "doClick", 0, "imgClick", 0));
      }
    });
    target.relCount = Utils.findRequiredViewAsType(source, R.id.rel_count, "field 'relCount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields drops the dialog's references to the bound views.
    target.tvName = null;
    target.ivClose = null;
    target.rvPicture = null;
    target.flexboxLayout = null;
    target.tvAlert = null;
    target.tvAccount = null;
    target.addAccount = null;
    target.addCart = null;
    target.relAddCart = null;
    target.ivPlus = null;
    target.tvCount = null;
    target.ivReduce = null;
    target.relCount = null;

    // Listeners are removed through the saved views, because the target's fields are already null
    // at this point.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewAddCart.setOnClickListener(null);
    viewAddCart = null;
    viewIvPlus.setOnClickListener(null);
    viewIvPlus = null;
    viewIvReduce.setOnClickListener(null);
    viewIvReduce = null;

    // The target is cleared last, so the null check at the top catches any later unbind call.
    this.target = null;
  }
}
