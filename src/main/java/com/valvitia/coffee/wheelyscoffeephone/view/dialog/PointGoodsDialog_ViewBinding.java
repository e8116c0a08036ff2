/*
 * Connects the views of a PointGoodsDialog layout to the dialog's fields and click handlers, in
 * the form ButterKnife's binding classes take. The constructor finds each required view in source,
 * casts it and stores it on the target. Four of these views also get debouncing click listeners
 * that forward to the target's onClick or confirmClick. unbind() undoes all of this: it nulls the
 * target's fields, removes the listeners and drops its own references, so it can run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class PointGoodsDialog_ViewBinding<T extends PointGoodsDialog> implements Unbinder {
  /**
   * The dialog being bound; it stays set until unbind(), and null means the bindings were already
   * cleared.
   */
  protected T target;

  /**
   * These four references are kept only so unbind() can detach the click listeners it attached.
   */
  private View ivReduceView;

  private View ivPlusView;

  private View tvConfirmView;

  private View ivDismissView;

  @UiThread
  public PointGoodsDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is of another
    // type, and the quoted description names the field in that error.
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsNickName = Utils.findRequiredViewAsType(source, R.id.goods_nick_name, "field 'goodsNickName'", TextView.class);
    target.goodsAccount = Utils.findRequiredViewAsType(source, R.id.goods_account, "field 'goodsAccount'", TextView.class);
    target.tbIceHot = Utils.findRequiredViewAsType(source, R.id.tb_ice_hot, "field 'tbIceHot'", ToggleButton.class);
    target.relIsHot = Utils.findRequiredViewAsType(source, R.id.rel_is_hot, "field 'relIsHot'", RelativeLayout.class);
    target.tbDouble = Utils.findRequiredViewAsType(source, R.id.tb_double, "field 'tbDouble'", ToggleButton.class);
    target.relIsDouble = Utils.findRequiredViewAsType(source, R.id.rel_is_double, "field 'relIsDouble'", RelativeLayout.class);
    target.tbMilk = Utils.findRequiredViewAsType(source, R.id.tb_milk, "field 'tbMilk'", ToggleButton.class);
    target.relIsMilk = Utils.findRequiredViewAsType(source, R.id.rel_is_milk, "field 'relIsMilk'", RelativeLayout.class);
    // The lookup and the cast are two steps here because the same view both fills a field and gets
    // a listener; the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'onClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    ivReduceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap on reduce does not run
    // onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to ImageView to match onClick's parameter; reduce, plus
        // and dismiss all share this one method, so the target has to tell them apart by the view
        // it receives.
        target.onClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    target.tvGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_goods_count, "field 'tvGoodsCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'onClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    ivPlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirmClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // confirmClick takes no arguments, so unlike the other three handlers the clicked view is
        // not passed on.
        target.confirmClick();
      }
    });
    target.goodsPic = Utils.findRequiredViewAsType(source, R.id.goods_pic, "field 'goodsPic'", ImageView.class);
    target.anim = Utils.findRequiredViewAsType(source, R.id.anim, "field 'anim'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_dismiss, "field 'ivDismiss' and method 'onClick'");
    target.ivDismiss = Utils.castView(view, R.id.iv_dismiss, "field 'ivDismiss'", ImageView.class);
    ivDismissView = view;
    // The dismiss icon goes to the same onClick as reduce and plus, not to a separate handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(Utils.<ImageView>castParam(p0, "doClick", 0, "onClick", 0));
      }
    });
    target.addAccount = Utils.findRequiredViewAsType(source, R.id.add_account, "field 'addAccount'", TextView.class);
    target.tbCupeType = Utils.findRequiredViewAsType(source, R.id.tb_cupe_type, "field 'tbCupeType'", ToggleButton.class);
    target.relCupeType = Utils.findRequiredViewAsType(source, R.id.rel_cupe_type, "field 'relCupeType'", RelativeLayout.class);
    target.pointAlert = Utils.findRequiredViewAsType(source, R.id.point_alert, "field 'pointAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind() must be called exactly once
    // per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsName = null;
    target.goodsNickName = null;
    target.goodsAccount = null;
    target.tbIceHot = null;
    target.relIsHot = null;
    target.tbDouble = null;
    target.relIsDouble = null;
    target.tbMilk = null;
    target.relIsMilk = null;
    target.ivReduce = null;
    target.tvGoodsCount = null;
    target.ivPlus = null;
    target.tvConfirm = null;
    target.goodsPic = null;
    target.anim = null;
    target.ivDismiss = null;
    target.addAccount = null;
    target.tbCupeType = null;
    target.relCupeType = null;
    target.pointAlert = null;

    // Removing the listeners stops these views from holding the target through the anonymous
    // listener classes after unbinding.
    ivReduceView.setOnClickListener(null);
    ivReduceView = null;
    ivPlusView.setOnClickListener(null);
    ivPlusView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivDismissView.setOnClickListener(null);
    ivDismissView = null;

    this.target = null;
  }
}
