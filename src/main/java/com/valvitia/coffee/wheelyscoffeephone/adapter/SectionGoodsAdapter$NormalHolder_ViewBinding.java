/*
 * Looks up the seven views of a product row by id and stores each one in the matching NormalHolder
 * field. unbind later sets all of them to null. The constructor must run on the UI thread with the
 * row view as its source. A second unbind call throws instead of clearing again.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * NormalHolder 的 ButterKnife 视图绑定
 */
public class SectionGoodsAdapter$NormalHolder_ViewBinding<T extends SectionGoodsAdapter.NormalHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SectionGoodsAdapter$NormalHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row or names a view of another type, so the
    // row layout must contain all seven ids with these types.
    target.ivPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'ivPicture'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvEnname = Utils.findRequiredViewAsType(source, R.id.tv_enname, "field 'tvEnname'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.relGoodsNum = Utils.findRequiredViewAsType(source, R.id.rel_goods_num, "field 'relGoodsNum'", RelativeLayout.class);
    target.tvSellOut = Utils.findRequiredViewAsType(source, R.id.tv_sell_out, "field 'tvSellOut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPicture = null;
    target.tvName = null;
    target.tvEnname = null;
    target.tvPrice = null;
    target.tvGoodsNum = null;
    target.relGoodsNum = null;
    target.tvSellOut = null;

    // Dropping the target marks the binding as cleared, which makes a repeated unbind fail at the
    // null check above.
    this.target = null;
  }
}
