/*
 * Links the dialog's view fields and click handlers to the inflated layout, and takes the links
 * down again. The constructor finds each required view by id under source, casts it to its field
 * type and stores it on the target. The four clickable views also get a DebouncingOnClickListener
 * that forwards to imgClick or onAddCart, and they are kept in private fields. unbind clears the
 * target's view fields, removes and drops those listeners and nulls the target, so a second call
 * throws IllegalStateException.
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

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * T is bound to ShowSpecDialog so the target's package-private view fields and click methods can
 * be reached from this same package.
 */
public class ShowSpecDialog_ViewBinding<T extends ShowSpecDialog> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View closeView;

  private View addCartView;

  private View plusView;

  private View reduceView;

  @UiThread
  public ShowSpecDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.rv_spec, "field 'rvSpec'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'imgClick'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The listener skips rapid repeat clicks; the clicked view is cast to ImageView because
    // imgClick branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(Utils.<ImageView>castParam(v, "doClick", 0, "imgClick", 0));
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.addAccount = Utils.findRequiredViewAsType(source, R.id.add_account, "field 'addAccount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_cart, "field 'addCart' and method 'onAddCart'");
    target.addCart = Utils.castView(view, R.id.add_cart, "field 'addCart'", TextView.class);
    addCartView = view;
    // onAddCart takes no argument, so the click is forwarded without a cast.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddCart();
      }
    });
    target.relAddCart = Utils.findRequiredViewAsType(source, R.id.rel_add_cart, "field 'relAddCart'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_plus, "field 'ivPlus' and method 'imgClick'");
    target.ivPlus = Utils.castView(view, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    plusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(Utils.<ImageView>castParam(v, "doClick", 0, "imgClick", 0));
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reduce, "field 'ivReduce' and method 'imgClick'");
    target.ivReduce = Utils.castView(view, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    reduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.imgClick(Utils.<ImageView>castParam(v, "doClick", 0, "imgClick", 0));
      }
    });
    target.relCount = Utils.findRequiredViewAsType(source, R.id.rel_count, "field 'relCount'", RelativeLayout.class);
    target.tvAlert = Utils.findRequiredViewAsType(source, R.id.tv_alert, "field 'tvAlert'", TextView.class);
  }

  /**
   * The null check makes a second unbind fail, not pass silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvSpec = null;
    target.ivClose = null;
    target.tvName = null;
    target.tvNickName = null;
    target.tvAccount = null;
    target.addAccount = null;
    target.addCart = null;
    target.relAddCart = null;
    target.ivPlus = null;
    target.tvCount = null;
    target.ivReduce = null;
    target.relCount = null;
    target.tvAlert = null;

    // Removing the listeners stops the views from holding references to the dialog after
    // unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    addCartView.setOnClickListener(null);
    addCartView = null;
    plusView.setOnClickListener(null);
    plusView = null;
    reduceView.setOnClickListener(null);
    reduceView = null;

    this.target = null;
  }
}
