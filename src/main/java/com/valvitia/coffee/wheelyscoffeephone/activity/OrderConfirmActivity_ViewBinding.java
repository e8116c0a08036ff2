/*
 * Binds the views of an OrderConfirmActivity from a view tree and attaches debounced click
 * listeners to five of them. Four of these (the coupon row, the reserve row, the distribution row
 * and the confirm button) call relClick with the clicked view cast to RelativeLayout, so relClick
 * has to tell them apart. The modify-address icon instead calls modifyAdd with no argument.
 * unbind() nulls every bound field, removes the five listeners through its private references and
 * then clears target, after which another call throws IllegalStateException.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.widgit.CustomerEditText;

public class OrderConfirmActivity_ViewBinding<T extends OrderConfirmActivity> implements Unbinder {
  /**
   * Holds the activity between construction and unbind(). A null value here marks the bindings as
   * already released.
   */
  protected T target;

  /**
   * The five private View fields mirror the clickable views, one per listener, so unbind() can
   * still reach them after it has nulled the activity's fields.
   */
  private View viewRelCoupon;

  private View viewRelReserve;

  private View viewRelDistribute;

  private View viewIvModifyAddress;

  private View viewBtnConfitm;

  /**
   * Every id below must exist in source with the stated type, or the lookup throws. In that case
   * the constructor stops partway, with the fields before the failing one already set.
   */
  @UiThread
  public OrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.goodsList = Utils.findRequiredViewAsType(source, R.id.goods_list, "field 'goodsList'", RecyclerView.class);
    target.discountName = Utils.findRequiredViewAsType(source, R.id.discount_name, "field 'discountName'", TextView.class);
    target.discountContent = Utils.findRequiredViewAsType(source, R.id.discount_content, "field 'discountContent'", TextView.class);
    target.relCompain = Utils.findRequiredViewAsType(source, R.id.rel_compain, "field 'relCompain'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.couponExpalin = Utils.findRequiredViewAsType(source, R.id.coupon_expalin, "field 'couponExpalin'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // findRequiredView keeps the untyped View for the listener, while castView produces the typed
    // field. Both name the same view.
    view = Utils.findRequiredView(source, R.id.rel_coupon, "field 'relCoupon' and method 'relClick'");
    target.relCoupon = Utils.castView(view, R.id.rel_coupon, "field 'relCoupon'", RelativeLayout.class);
    viewRelCoupon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // castParam requires the clicked view to be a RelativeLayout, matching relClick's
        // parameter type. relClick tells the rows apart by the view it receives.
        target.relClick(Utils.<RelativeLayout>castParam(clickedView, "doClick", 0, "relClick", 0));
      }
    });
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'payAccount'", TextView.class);
    target.reserve = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'reserve'", TextView.class);
    // resLine and disLine are bound as plain View with no cast, so a view of any type with these
    // ids is accepted.
    target.resLine = Utils.findRequiredView(source, R.id.res_line, "field 'resLine'");
    view = Utils.findRequiredView(source, R.id.rel_reserve, "field 'relReserve' and method 'relClick'");
    target.relReserve = Utils.castView(view, R.id.rel_reserve, "field 'relReserve'", RelativeLayout.class);
    viewRelReserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relClick(Utils.<RelativeLayout>castParam(clickedView, "doClick", 0, "relClick", 0));
      }
    });
    target.tvDistribute = Utils.findRequiredViewAsType(source, R.id.tv_distribute, "field 'tvDistribute'", TextView.class);
    target.disLine = Utils.findRequiredView(source, R.id.dis_line, "field 'disLine'");
    view = Utils.findRequiredView(source, R.id.rel_distribute, "field 'relDistribute' and method 'relClick'");
    target.relDistribute = Utils.castView(view, R.id.rel_distribute, "field 'relDistribute'", RelativeLayout.class);
    viewRelDistribute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relClick(Utils.<RelativeLayout>castParam(clickedView, "doClick", 0, "relClick", 0));
      }
    });
    target.rcReserve = Utils.findRequiredViewAsType(source, R.id.rc_reserve, "field 'rcReserve'", RecyclerView.class);
    // Unlike the other clickable views, this listener calls modifyAdd without passing the view.
    view = Utils.findRequiredView(source, R.id.iv_modify_address, "field 'ivModifyAddress' and method 'modifyAdd'");
    target.ivModifyAddress = Utils.castView(view, R.id.iv_modify_address, "field 'ivModifyAddress'", ImageView.class);
    viewIvModifyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.modifyAdd();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lineDistribute = Utils.findRequiredViewAsType(source, R.id.line_distribute, "field 'lineDistribute'", LinearLayout.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    // The confirm button is typed as RelativeLayout, which lets it share relClick and the same
    // castParam conversion as the three rows.
    view = Utils.findRequiredView(source, R.id.btn_confitm, "field 'btnConfitm' and method 'relClick'");
    target.btnConfitm = Utils.castView(view, R.id.btn_confitm, "field 'btnConfitm'", RelativeLayout.class);
    viewBtnConfitm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.relClick(Utils.<RelativeLayout>castParam(clickedView, "doClick", 0, "relClick", 0));
      }
    });
    target.cartAccount = Utils.findRequiredViewAsType(source, R.id.cart_account, "field 'cartAccount'", TextView.class);
    target.lineSupportAll = Utils.findRequiredViewAsType(source, R.id.line_support_all, "field 'lineSupportAll'", LinearLayout.class);
    target.tvSupportKind = Utils.findRequiredViewAsType(source, R.id.tv_support_kind, "field 'tvSupportKind'", TextView.class);
    target.relSupportOne = Utils.findRequiredViewAsType(source, R.id.rel_support_one, "field 'relSupportOne'", RelativeLayout.class);
    target.lineAll = Utils.findRequiredViewAsType(source, R.id.line_all, "field 'lineAll'", LinearLayout.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.tvCouponAlert = Utils.findRequiredViewAsType(source, R.id.tv_coupon_alert, "field 'tvCouponAlert'", TextView.class);
    target.relCouponAlert = Utils.findRequiredViewAsType(source, R.id.rel_coupon_alert, "field 'relCouponAlert'", RelativeLayout.class);
    // ceRemark is bound as the app's CustomerEditText, so the view with id ce_remarks must be that
    // class or a subclass of it.
    target.ceRemark = Utils.findRequiredViewAsType(source, R.id.ce_remarks, "field 'ceRemark'", CustomerEditText.class);
    target.orderAlert = Utils.findRequiredViewAsType(source, R.id.order_alert, "field 'orderAlert'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The check trips on a second unbind(), because this.target is cleared only at the end of the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the activity drop its references to the view tree. This list must
    // match the fields set in the constructor so that none is left holding a view.
    target.tvTitle = null;
    target.toolbar = null;
    target.goodsList = null;
    target.discountName = null;
    target.discountContent = null;
    target.relCompain = null;
    target.arrow = null;
    target.coupon = null;
    target.couponExpalin = null;
    target.tvCoupon = null;
    target.relCoupon = null;
    target.payAccount = null;
    target.reserve = null;
    target.resLine = null;
    target.relReserve = null;
    target.tvDistribute = null;
    target.disLine = null;
    target.relDistribute = null;
    target.rcReserve = null;
    target.ivModifyAddress = null;
    target.address = null;
    target.addressDetail = null;
    target.phone = null;
    target.name = null;
    target.lineDistribute = null;
    target.tvWay = null;
    target.btnConfitm = null;
    target.cartAccount = null;
    target.lineSupportAll = null;
    target.tvSupportKind = null;
    target.relSupportOne = null;
    target.lineAll = null;
    target.sum = null;
    target.tvCouponAlert = null;
    target.relCouponAlert = null;
    target.ceRemark = null;
    target.orderAlert = null;

    // Listeners are removed through the private references, because the matching activity fields
    // were nulled above. This breaks the chain from view to listener to activity that runs through
    // the captured target.
    viewRelCoupon.setOnClickListener(null);
    viewRelCoupon = null;
    viewRelReserve.setOnClickListener(null);
    viewRelReserve = null;
    viewRelDistribute.setOnClickListener(null);
    viewRelDistribute = null;
    viewIvModifyAddress.setOnClickListener(null);
    viewIvModifyAddress = null;
    viewBtnConfitm.setOnClickListener(null);
    viewBtnConfitm = null;

    // Cleared last, so the null check at the top trips only after all the other steps have run.
    this.target = null;
  }
}
