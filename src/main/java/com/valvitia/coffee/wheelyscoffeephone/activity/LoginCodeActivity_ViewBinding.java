/*
 * Binds LoginCodeActivity's annotated fields and click methods to the views in a given layout. The
 * constructor looks up each required view by id, casts it into the target's field, and for three
 * views attaches a debouncing listener that calls the matching annotated method. unbind reverses
 * this: it nulls the fields and listeners and then clears target, so a second call throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.widgit.CustomerEditText;

public class LoginCodeActivity_ViewBinding<T extends LoginCodeActivity> implements Unbinder {
  /**
   * Held until unbind; becoming null marks the bindings as cleared.
   */
  protected T target;

  /**
   * The clickable views are kept separately so unbind can detach their listeners after the
   * target's fields are nulled.
   */
  private View sendMsgView;

  private View tvAgreementView;

  private View confirmLoginView;

  @UiThread
  public LoginCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.cePhone = Utils.findRequiredViewAsType(source, R.id.ce_phone, "field 'cePhone'", CustomerEditText.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.ceMsg = Utils.findRequiredViewAsType(source, R.id.ce_msg, "field 'ceMsg'", CustomerEditText.class);
    // Lookup and cast are split so the same view can be both assigned to the field and given a
    // listener; the description string names the field and the method in the error raised if the
    // view is missing or of the wrong type.
    view = Utils.findRequiredView(source, R.id.send_msg, "field 'sendMsg' and method 'sendMsg'");
    target.sendMsg = Utils.castView(view, R.id.send_msg, "field 'sendMsg'", TextView.class);
    sendMsgView = view;
    // The debouncing listener ignores repeat clicks until its pending re-enable runs, so a quick
    // double tap does not call sendMsg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.sendMsg();
      }
    });
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'toAgreement'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toAgreement();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_login, "field 'confirmLogin' and method 'confirmLogin'");
    target.confirmLogin = Utils.castView(view, R.id.confirm_login, "field 'confirmLogin'", RelativeLayout.class);
    confirmLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.confirmLogin();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.toolbar = null;
    target.ivPhone = null;
    target.cePhone = null;
    target.ivMsg = null;
    target.ceMsg = null;
    target.sendMsg = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.confirmLogin = null;

    // Removing the listeners drops the anonymous classes that still reference target through the
    // view.
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    confirmLoginView.setOnClickListener(null);
    confirmLoginView = null;

    this.target = null;
  }
}
