/*
 * Fills the review row holder's nine view fields by looking each one up by id in the row's
 * inflated view, and empties them again on unbind. The constructor runs on the UI thread before
 * any of those fields are read. After unbind, the holder's fields are null and the binding holds
 * no target.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.hedgehog.ratingbar.RatingBar;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class OrderCommentAdapter$MyViewHolder_ViewBinding<T extends OrderCommentAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws when the id is absent from source, and each typed lookup also throws when
   * the view has another class. The quoted field name goes into that message. topDivider is kept
   * as a plain View.
   */
  @UiThread
  public OrderCommentAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.topDivider = Utils.findRequiredView(source, R.id.top_divider, "field 'topDivider'");
    target.tvEva = Utils.findRequiredViewAsType(source, R.id.tv_eva, "field 'tvEva'", TextView.class);
    target.relEvaName = Utils.findRequiredViewAsType(source, R.id.rel_eva_name, "field 'relEvaName'", RelativeLayout.class);
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.ratingbar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    target.tvDescribe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tvDescribe'", TextView.class);
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.flexbox_layout, "field 'flexboxLayout'", FlexboxLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.lineExpand = Utils.findRequiredViewAsType(source, R.id.line_expand, "field 'lineExpand'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topDivider = null;
    target.tvEva = null;
    target.relEvaName = null;
    target.goodsName = null;
    target.ratingbar = null;
    target.tvDescribe = null;
    target.flexboxLayout = null;
    target.etContent = null;
    target.lineExpand = null;

    this.target = null;
  }
}
