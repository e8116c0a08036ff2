/*
 * Looks up the address-editing views of a ModifyAddressActivity in a given view tree, stores them
 * in the activity's fields, and attaches click listeners to the district view and the confirm
 * button. The constructor does every lookup in one pass, so the layout passed as source must
 * contain each id. unbind() then clears the same fields and listeners. The two clickable views are
 * also kept in private fields, because unbind() still needs them after it has nulled the
 * activity's own references.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * Binds the views of a ModifyAddressActivity from its layout and routes the two clickable views to
 * onDistrictOrConfirmClick; unbind() reverses this exactly once.
 */
public class ModifyAddressActivity_ViewBinding<T extends ModifyAddressActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() reads a null here as a sign that it was
   * already called.
   */
  protected T target;

  /**
   * Kept so unbind() can detach this view's listener after the activity's distributeDistrict field
   * has been nulled.
   */
  private View viewDistributeDistrict;

  private View viewTvConfirm;

  @UiThread
  public ModifyAddressActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is missing or the view has another type.
    // The message names the quoted field, so a layout mismatch shows up here rather than later as
    // a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvDistrict = Utils.findRequiredViewAsType(source, R.id.tv_district, "field 'tvDistrict'", TextView.class);
    // findRequiredView followed by castView keeps the untyped View for the listener and the typed
    // TextView for the field. Both refer to the same view.
    view = Utils.findRequiredView(source, R.id.distribute_district, "field 'distributeDistrict' and method 'onDistrictOrConfirmClick'");
    target.distributeDistrict = Utils.castView(view, R.id.distribute_district, "field 'distributeDistrict'", TextView.class);
    viewDistributeDistrict = view;
    // The debouncing listener drops a click that comes right after another one, so a double tap
    // does not call onDistrictOrConfirmClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Both the district view and the confirm button call onDistrictOrConfirmClick, so that method has to
        // tell them apart by the view it is given.
        target.onDistrictOrConfirmClick(Utils.<TextView>castParam(clickedView, "doClick", 0, "onDistrictOrConfirmClick", 0));
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_address_detail, "field 'etAddressDetail'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'tvContacts'", TextView.class);
    target.etContacts = Utils.findRequiredViewAsType(source, R.id.et_contacts, "field 'etContacts'", EditText.class);
    // Uses the same steps as the district view: look it up, cast it, keep it for unbind(), then
    // attach a listener that calls the shared handler.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onDistrictOrConfirmClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDistrictOrConfirmClick(Utils.<TextView>castParam(clickedView, "doClick", 0, "onDistrictOrConfirmClick", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() finds target already null and throws, because this.target is cleared at
    // the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.tvDistrict = null;
    target.distributeDistrict = null;
    target.tvAddress = null;
    target.etAddressDetail = null;
    target.tvPhone = null;
    target.etPhone = null;
    target.tvContacts = null;
    target.etContacts = null;
    target.tvConfirm = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through the
    // captured target, so these views no longer reference it.
    viewDistributeDistrict.setOnClickListener(null);
    viewDistributeDistrict = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;

    // Set to null only after everything else is released. This is the value the check at the top
    // reads.
    this.target = null;
  }
}
