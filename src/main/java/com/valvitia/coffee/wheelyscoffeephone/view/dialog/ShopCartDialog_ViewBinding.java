/*
 * Connects the views of a ShopCartDialog layout to the dialog's fields and click handlers, in the
 * form ButterKnife's binding classes take. The constructor finds and casts each required view. It
 * also gives three of them debouncing listeners that call the target's clearClick, confirmClick
 * and dismissClick. unbind() nulls those fields, detaches the listeners and drops its own
 * references, and it throws if called again.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class ShopCartDialog_ViewBinding<T extends ShopCartDialog> implements Unbinder {
  /**
   * The dialog being bound; null after unbind() marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three references are kept only so unbind() can remove the listeners it attached.
   */
  private View lineClearView;

  private View btnConfitmView;

  private View relShopCartView;

  @UiThread
  public ShopCartDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup and the cast are two steps because this view both fills lineClear and triggers
    // clearClick; the description names both for the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.line_clear, "field 'lineClear' and method 'clearClick'");
    target.lineClear = Utils.castView(view, R.id.line_clear, "field 'lineClear'", LinearLayout.class);
    lineClearView = view;
    // Debouncing keeps a quick double tap from clearing the cart twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClick();
      }
    });
    target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.rv_goods_list, "field 'rvGoodsList'", RecyclerView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confitm, "field 'btnConfitm' and method 'confirmClick'");
    target.btnConfitm = Utils.castView(view, R.id.btn_confitm, "field 'btnConfitm'", RelativeLayout.class);
    btnConfitmView = view;
    // A debounced checkout tap keeps confirmClick from calling checkout twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
    target.cartAccount = Utils.findRequiredViewAsType(source, R.id.cart_account, "field 'cartAccount'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    target.relCartNum = Utils.findRequiredViewAsType(source, R.id.rel_cart_num, "field 'relCartNum'", RelativeLayout.class);
    // Tapping this area calls dismissClick, which only closes the dialog.
    view = Utils.findRequiredView(source, R.id.rel_shop_cart, "field 'relShopCart' and method 'dismissClick'");
    target.relShopCart = Utils.castView(view, R.id.rel_shop_cart, "field 'relShopCart'", RelativeLayout.class);
    relShopCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind() runs only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineClear = null;
    target.rvGoodsList = null;
    target.tvWay = null;
    target.btnConfitm = null;
    target.cartAccount = null;
    target.sum = null;
    target.tvCartNum = null;
    target.relCartNum = null;
    target.relShopCart = null;

    // Detaching the listeners stops these views from holding the target through the anonymous
    // listener classes after unbinding.
    lineClearView.setOnClickListener(null);
    lineClearView = null;
    btnConfitmView.setOnClickListener(null);
    btnConfitmView = null;
    relShopCartView.setOnClickListener(null);
    relShopCartView = null;

    this.target = null;
  }
}
