/*
 * ButterKnife binder for ShareCouponDialog. The constructor resolves all eleven annotated views
 * into the dialog's fields by id and type. It wires the close icon to onClose, and the three share
 * texts to onShare, each through a debouncing listener. unbind clears every field, detaches the
 * four listeners and then nulls target, which makes a second call throw.
 */
package com.valvitia.coffee.wheelyscoffeephone.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class ShareCouponDialog_ViewBinding<T extends ShareCouponDialog> implements Unbinder {
  protected T target;

  /**
   * Only the four views that received listeners are kept, so unbind can detach them after the
   * target's fields are nulled.
   */
  private View closeView;

  private View shareFaceView;

  private View shareWechatView;

  private View shareWechatCircleView;

  @UiThread
  public ShareCouponDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails with this description if iv_close is absent from the layout; castView then checks that
    // it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onClose'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // These seven views only display content, so they are looked up and type-checked but get no
    // listener and are not kept here.
    target.couponAccount = Utils.findRequiredViewAsType(source, R.id.coupon_account, "field 'couponAccount'", TextView.class);
    target.couponName = Utils.findRequiredViewAsType(source, R.id.coupon_name, "field 'couponName'", TextView.class);
    target.couponNeedAccount = Utils.findRequiredViewAsType(source, R.id.coupon_need_account, "field 'couponNeedAccount'", TextView.class);
    target.couponTerm = Utils.findRequiredViewAsType(source, R.id.coupon_term, "field 'couponTerm'", TextView.class);
    target.explain = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explain'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qr_code, "field 'qrCode'", ImageView.class);
    target.lineShareFace = Utils.findRequiredViewAsType(source, R.id.line_share_face, "field 'lineShareFace'", LinearLayout.class);
    // All three share views call the same onShare. castParam turns the clicked View into the
    // TextView that onShare takes, and onShare tells the three apart by id.
    view = Utils.findRequiredView(source, R.id.share_face, "field 'shareFace' and method 'onShare'");
    target.shareFace = Utils.castView(view, R.id.share_face, "field 'shareFace'", TextView.class);
    shareFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // This debouncing sits in front of CommonUtils.isFastClick inside onShare, so a quick
        // second tap can be dropped by either check.
        target.onShare(Utils.<TextView>castParam(p0, "doClick", 0, "onShare", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat, "field 'shareWechat' and method 'onShare'");
    target.shareWechat = Utils.castView(view, R.id.share_wechat, "field 'shareWechat'", TextView.class);
    shareWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(Utils.<TextView>castParam(p0, "doClick", 0, "onShare", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wechat_circle, "field 'shareWechatCircle' and method 'onShare'");
    target.shareWechatCircle = Utils.castView(view, R.id.share_wechat_circle, "field 'shareWechatCircle'", TextView.class);
    shareWechatCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(Utils.<TextView>castParam(p0, "doClick", 0, "onShare", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a repeated call fails here before touching
    // any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field so the dialog stops referencing its views once the bindings are
    // released.
    target.ivClose = null;
    target.couponAccount = null;
    target.couponName = null;
    target.couponNeedAccount = null;
    target.couponTerm = null;
    target.explain = null;
    target.qrCode = null;
    target.lineShareFace = null;
    target.shareFace = null;
    target.shareWechat = null;
    target.shareWechatCircle = null;

    // Each kept view drops its listener, which captured target, before the reference to the view
    // itself is released.
    closeView.setOnClickListener(null);
    closeView = null;
    shareFaceView.setOnClickListener(null);
    shareFaceView = null;
    shareWechatView.setOnClickListener(null);
    shareWechatView = null;
    shareWechatCircleView.setOnClickListener(null);
    shareWechatCircleView = null;

    // Clearing target last marks the binding as released and arms the guard at the start of
    // unbind.
    this.target = null;
  }
}
