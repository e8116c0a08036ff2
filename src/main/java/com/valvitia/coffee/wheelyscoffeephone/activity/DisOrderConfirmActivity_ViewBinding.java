/*
 * Fills DisOrderConfirmActivity's view fields from a source view hierarchy by resource id,
 * connects its click handlers, and undoes both in unbind. Each lookup throws an exception naming
 * the field when the id is absent or the view has another type, so the activity's layout must
 * contain every listed id. The coupon, reserve and distribute rows and the confirm button all call
 * relClick with the clicked layout. The modify-address image calls modifyAdd and the add-address
 * text calls addAddress. Those six clickable views are also kept in private fields so unbind can
 * detach their listeners.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.widgit.CustomerEditText;

/**
 * The type parameter is bounded by the activity, so the field assignments and handler calls below
 * can use its members, including those of a subclass.
 */
public class DisOrderConfirmActivity_ViewBinding<T extends DisOrderConfirmActivity> implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled at the end of unbind, and
   * that null is how a repeated unbind call is detected.
   */
  protected T target;

  /**
   * Holds the image that triggers modifyAdd. It is kept only so unbind can still clear the
   * listener after target.ivModifyAddress has been nulled.
   */
  private View viewIvModifyAddress;

  /**
   * Reserve row, one of the four views whose listener routes to relClick and must be detached in
   * unbind.
   */
  private View viewRelReserve;

  private View viewRelCoupon;

  private View viewRelDistribute;

  /**
   * Confirm control, stored apart from target.btnConfitm so its listener can be removed after that
   * field is cleared.
   */
  private View viewBtnConfitm;

  private View viewTvAddAddress;

  /**
   * Must run on the main thread because it looks up views and attaches listeners. The anonymous
   * listeners capture the final target parameter, so they keep the activity reachable until unbind
   * removes them.
   */
  @UiThread
  public DisOrderConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType resolves the id under source and casts it to the given class. The
    // quoted text only feeds the error raised when the view is missing or of another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvGoods = Utils.findRequiredViewAsType(source, R.id.rv_goods, "field 'rvGoods'", RecyclerView.class);
    target.disPackageFee = Utils.findRequiredViewAsType(source, R.id.dis_package_fee, "field 'disPackageFee'", TextView.class);
    target.relPackage = Utils.findRequiredViewAsType(source, R.id.rel_package, "field 'relPackage'", RelativeLayout.class);
    target.disFee = Utils.findRequiredViewAsType(source, R.id.dis_fee, "field 'disFee'", TextView.class);
    target.relDis = Utils.findRequiredViewAsType(source, R.id.rel_dis, "field 'relDis'", RelativeLayout.class);
    target.discountName = Utils.findRequiredViewAsType(source, R.id.discount_name, "field 'discountName'", TextView.class);
    target.discountContent = Utils.findRequiredViewAsType(source, R.id.discount_content, "field 'discountContent'", TextView.class);
    target.relCompain = Utils.findRequiredViewAsType(source, R.id.rel_compain, "field 'relCompain'", RelativeLayout.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'arrow'", ImageView.class);
    target.coupon = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'coupon'", TextView.class);
    target.tvCouponAlert = Utils.findRequiredViewAsType(source, R.id.tv_coupon_alert, "field 'tvCouponAlert'", TextView.class);
    target.relCouponAlert = Utils.findRequiredViewAsType(source, R.id.rel_coupon_alert, "field 'relCouponAlert'", RelativeLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    // A view that also needs a listener is looked up untyped first and then cast. That single
    // lookup then serves the typed target field, the listener and the private field used by
    // unbind.
    view = Utils.findRequiredView(source, R.id.rel_coupon, "field 'relCoupon' and method 'relClick'");
    target.relCoupon = Utils.castView(view, R.id.rel_coupon, "field 'relCoupon'", RelativeLayout.class);
    viewRelCoupon = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so near-simultaneous taps reach relClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked view into the RelativeLayout that relClick expects, and the
        // castView above already guarantees that type. relClick receives whichever of its four
        // views was tapped, so that argument is the only way it can tell them apart.
        target.relClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "relClick", 0));
      }
    });
    target.couponExpalin = Utils.findRequiredViewAsType(source, R.id.coupon_expalin, "field 'couponExpalin'", TextView.class);
    target.payAccount = Utils.findRequiredViewAsType(source, R.id.pay_account, "field 'payAccount'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.ceRemarks = Utils.findRequiredViewAsType(source, R.id.ce_remarks, "field 'ceRemarks'", CustomerEditText.class);
    target.reserve = Utils.findRequiredViewAsType(source, R.id.reserve, "field 'reserve'", TextView.class);
    // resLine and disLine are bound as plain View with no type check, so any view type under those
    // ids is accepted.
    target.resLine = Utils.findRequiredView(source, R.id.res_line, "field 'resLine'");
    view = Utils.findRequiredView(source, R.id.rel_reserve, "field 'relReserve' and method 'relClick'");
    target.relReserve = Utils.castView(view, R.id.rel_reserve, "field 'relReserve'", RelativeLayout.class);
    viewRelReserve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Same shared handler as the coupon row; here the reserve row passes itself as the
        // argument.
        target.relClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "relClick", 0));
      }
    });
    target.tvDistribute = Utils.findRequiredViewAsType(source, R.id.tv_distribute, "field 'tvDistribute'", TextView.class);
    target.disLine = Utils.findRequiredView(source, R.id.dis_line, "field 'disLine'");
    view = Utils.findRequiredView(source, R.id.rel_distribute, "field 'relDistribute' and method 'relClick'");
    target.relDistribute = Utils.castView(view, R.id.rel_distribute, "field 'relDistribute'", RelativeLayout.class);
    viewRelDistribute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The distribute row also routes to relClick with itself as the argument.
        target.relClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "relClick", 0));
      }
    });
    target.lineSupport = Utils.findRequiredViewAsType(source, R.id.line_support, "field 'lineSupport'", LinearLayout.class);
    target.tvSupportReserve = Utils.findRequiredViewAsType(source, R.id.tv_support_reserve, "field 'tvSupportReserve'", TextView.class);
    target.relSupportReserve = Utils.findRequiredViewAsType(source, R.id.rel_support_reserve, "field 'relSupportReserve'", RelativeLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.relSupportDistribute = Utils.findRequiredViewAsType(source, R.id.rel_support_distribute, "field 'relSupportDistribute'", RelativeLayout.class);
    target.rcReserve = Utils.findRequiredViewAsType(source, R.id.rc_reserve, "field 'rcReserve'", RecyclerView.class);
    // modifyAdd takes no parameter, so the tapped image is not passed on.
    view = Utils.findRequiredView(source, R.id.iv_modify_address, "field 'ivModifyAddress' and method 'modifyAdd'");
    target.ivModifyAddress = Utils.castView(view, R.id.iv_modify_address, "field 'ivModifyAddress'", ImageView.class);
    viewIvModifyAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyAdd();
      }
    });
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.lineDistribute = Utils.findRequiredViewAsType(source, R.id.line_distribute, "field 'lineDistribute'", LinearLayout.class);
    target.lineSupportAll = Utils.findRequiredViewAsType(source, R.id.line_support_all, "field 'lineSupportAll'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.lineDistributeAddress = Utils.findRequiredViewAsType(source, R.id.line_distribute_address, "field 'lineDistributeAddress'", LinearLayout.class);
    target.orderAlert = Utils.findRequiredViewAsType(source, R.id.order_alert, "field 'orderAlert'", TextView.class);
    target.tvWay = Utils.findRequiredViewAsType(source, R.id.tv_way, "field 'tvWay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confitm, "field 'btnConfitm' and method 'relClick'");
    // The confirm control is cast to RelativeLayout, which is what lets the castParam in its
    // listener succeed when relClick runs.
    target.btnConfitm = Utils.castView(view, R.id.btn_confitm, "field 'btnConfitm'", RelativeLayout.class);
    viewBtnConfitm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.relClick(Utils.<RelativeLayout>castParam(p0, "doClick", 0, "relClick", 0));
      }
    });
    target.cartAccount = Utils.findRequiredViewAsType(source, R.id.cart_account, "field 'cartAccount'", TextView.class);
    target.sum = Utils.findRequiredViewAsType(source, R.id.sum, "field 'sum'", TextView.class);
    target.relAddEmpty = Utils.findRequiredViewAsType(source, R.id.rel_add_empty, "field 'relAddEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_add_address, "field 'tvAddAddress' and method 'addAddress'");
    target.tvAddAddress = Utils.castView(view, R.id.tv_add_address, "field 'tvAddAddress'", TextView.class);
    viewTvAddAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // addAddress takes no arguments, so the tapped text view is not passed on.
        target.addAddress();
      }
    });
  }

  /**
   * CallSuper makes any subclass override call this version, so field clearing and listener
   * removal are not skipped.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so the owner must call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, activity code that touches any of these view fields gets a NullPointerException.
    // Clearing them means the activity no longer holds its view hierarchy through these fields.
    target.tvTitle = null;
    target.toolbar = null;
    target.rvGoods = null;
    target.disPackageFee = null;
    target.relPackage = null;
    target.disFee = null;
    target.relDis = null;
    target.discountName = null;
    target.discountContent = null;
    target.relCompain = null;
    target.arrow = null;
    target.coupon = null;
    target.tvCouponAlert = null;
    target.relCouponAlert = null;
    target.tvCoupon = null;
    target.relCoupon = null;
    target.couponExpalin = null;
    target.payAccount = null;
    target.remark = null;
    target.ceRemarks = null;
    target.reserve = null;
    target.resLine = null;
    target.relReserve = null;
    target.tvDistribute = null;
    target.disLine = null;
    target.relDistribute = null;
    target.lineSupport = null;
    target.tvSupportReserve = null;
    target.relSupportReserve = null;
    target.cbAgreement = null;
    target.relSupportDistribute = null;
    target.rcReserve = null;
    target.ivModifyAddress = null;
    target.address = null;
    target.addressDetail = null;
    target.phone = null;
    target.name = null;
    target.lineDistribute = null;
    target.lineSupportAll = null;
    target.etName = null;
    target.etPhone = null;
    target.etAddressDetail = null;
    target.lineDistributeAddress = null;
    target.orderAlert = null;
    target.tvWay = null;
    target.btnConfitm = null;
    target.cartAccount = null;
    target.sum = null;
    target.relAddEmpty = null;
    target.tvAddAddress = null;

    // Listeners are removed through the stored views because the target fields were nulled above.
    // Removing them drops each listener's captured reference to the activity.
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
    viewTvAddAddress.setOnClickListener(null);
    viewTvAddAddress = null;

    // Cleared last; this is the value the guard at the top checks on a repeated call.
    this.target = null;
  }
}
