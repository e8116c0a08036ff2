/*
 * Wires the fields and click handlers of a PointOrderActivity from its inflated layout and clears
 * them again in unbind. The constructor looks up each view by id, casts it to the field's type and
 * stores it on target. For the three clickable views, it also keeps the view in a field of its own
 * so unbind can remove the listener. Construct the binding once, after the layout is set, and call
 * unbind at most once, because a second call throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.CycleViewPager;

/**
 * Binds the views of a PointOrderActivity. The cart icon and the shop detail icon go to cartShow,
 * the confirm button to toConfirm.
 */
public class PointOrderActivity_ViewBinding<T extends PointOrderActivity> implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, and that null is what marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the cart icon's listener, because unbind nulls target.ivCart
   * before it reaches the listeners.
   */
  private View viewIvCart;

  private View viewBtnConfitm;

  /**
   * Kept for the same reason as viewIvCart, for the shop detail icon.
   */
  private View viewShopDetail;

  /**
   * Must run on the main thread, because it reads views and sets listeners.
   */
  @UiThread
  public PointOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the field when the id is missing
    // from source or the view has another type. A layout change that drops or retypes one of these
    // views therefore fails here, at bind time.
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.totalAccount = Utils.findRequiredViewAsType(source, R.id.total_account, "field 'totalAccount'", TextView.class);
    target.relCartNum = Utils.findRequiredViewAsType(source, R.id.rel_cart_num, "field 'relCartNum'", RelativeLayout.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    // For clickable views, the lookup and the cast are split so the untyped View can also be kept
    // and given the listener. The description names both the field and the method for error
    // messages.
    view = Utils.findRequiredView(source, R.id.iv_cart, "field 'ivCart' and method 'cartShow'");
    target.ivCart = Utils.castView(view, R.id.iv_cart, "field 'ivCart'", ImageView.class);
    viewIvCart = view;
    // The debouncing listener ignores clicks that arrive before the previous click's posted reset
    // has run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to the ImageView that cartShow takes as its first
        // parameter, and throws IllegalStateException on a mismatch.
        target.cartShow(Utils.<ImageView>castParam(p0, "doClick", 0, "cartShow", 0));
      }
    });
    target.relShopCart = Utils.findRequiredViewAsType(source, R.id.rel_shop_cart, "field 'relShopCart'", RelativeLayout.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    // btn_confitm is bound as a RelativeLayout, and toConfirm takes no arguments, so the clicked
    // view is not passed on.
    view = Utils.findRequiredView(source, R.id.btn_confitm, "field 'btnConfitm' and method 'toConfirm'");
    target.btnConfitm = Utils.castView(view, R.id.btn_confitm, "field 'btnConfitm'", RelativeLayout.class);
    viewBtnConfitm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toConfirm();
      }
    });
    target.suspensionBar = Utils.findRequiredViewAsType(source, R.id.suspension_bar, "field 'suspensionBar'", RelativeLayout.class);
    target.leftMenu = Utils.findRequiredViewAsType(source, R.id.left_menu, "field 'leftMenu'", RecyclerView.class);
    target.goodsMenu = Utils.findRequiredViewAsType(source, R.id.goods_menu, "field 'goodsMenu'", RecyclerView.class);
    target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycle_view, "field 'cycleView'", CycleViewPager.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.collapsingtoolbarlayout = Utils.findRequiredViewAsType(source, R.id.collapsingtoolbarlayout, "field 'collapsingtoolbarlayout'", CollapsingToolbarLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.allView = Utils.findRequiredViewAsType(source, R.id.all_view, "field 'allView'", CoordinatorLayout.class);
    // top_divider stays a plain View, so no cast is made.
    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    // This is the second view that calls cartShow. cartShow receives whichever ImageView was
    // tapped, so it gets this icon here and the cart icon above.
    view = Utils.findRequiredView(source, R.id.shop_detail, "field 'shopDetail' and method 'cartShow'");
    target.shopDetail = Utils.castView(view, R.id.shop_detail, "field 'shopDetail'", ImageView.class);
    viewShopDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cartShow(Utils.<ImageView>castParam(p0, "doClick", 0, "cartShow", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of on a null
    // view below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the activity with no references to its views after unbind.
    target.appbar = null;
    target.totalAccount = null;
    target.relCartNum = null;
    target.tvCartNum = null;
    target.ivCart = null;
    target.relShopCart = null;
    target.tvConfirm = null;
    target.btnConfitm = null;
    target.suspensionBar = null;
    target.leftMenu = null;
    target.goodsMenu = null;
    target.cycleView = null;
    target.tvNickname = null;
    target.collapsingtoolbarlayout = null;
    target.tvTitle = null;
    target.toolbar = null;
    target.allView = null;
    target.topDivider = null;
    target.shopDetail = null;

    // Each anonymous listener holds a reference to target, so it is removed from its view before
    // the kept view is dropped.
    viewIvCart.setOnClickListener(null);
    viewIvCart = null;
    viewBtnConfitm.setOnClickListener(null);
    viewBtnConfitm = null;
    viewShopDetail.setOnClickListener(null);
    viewShopDetail = null;

    // Cleared last, because the null check at the top depends on it.
    this.target = null;
  }
}
