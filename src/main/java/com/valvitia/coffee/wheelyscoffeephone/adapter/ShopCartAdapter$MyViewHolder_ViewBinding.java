/*
 * Connects each view field of a shopping-cart row holder to the matching view in an inflated row
 * layout, then lets those references be released. The constructor looks up every view by resource
 * id and assigns it to the holder; unbind clears the same fields and drops the holder, so it works
 * once per binding.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class ShopCartAdapter$MyViewHolder_ViewBinding<T extends ShopCartAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ShopCartAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the row or the view is not of the given class,
    // and the quoted field name goes into that message.
    target.goodsName = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'goodsName'", TextView.class);
    target.goodsNickname = Utils.findRequiredViewAsType(source, R.id.goods_nickname, "field 'goodsNickname'", TextView.class);
    target.goodsStyle = Utils.findRequiredViewAsType(source, R.id.goods_style, "field 'goodsStyle'", TextView.class);
    target.goodAccount = Utils.findRequiredViewAsType(source, R.id.good_account, "field 'goodAccount'", TextView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.iv_reduce, "field 'ivReduce'", ImageView.class);
    target.goodNum = Utils.findRequiredViewAsType(source, R.id.good_num, "field 'goodNum'", TextView.class);
    target.ivPlus = Utils.findRequiredViewAsType(source, R.id.iv_plus, "field 'ivPlus'", ImageView.class);
    target.changeNum = Utils.findRequiredViewAsType(source, R.id.change_num, "field 'changeNum'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check, because the first call set target to null as its
    // last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.goodsName = null;
    target.goodsNickname = null;
    target.goodsStyle = null;
    target.goodAccount = null;
    target.ivReduce = null;
    target.goodNum = null;
    target.ivPlus = null;
    target.changeNum = null;

    this.target = null;
  }
}
