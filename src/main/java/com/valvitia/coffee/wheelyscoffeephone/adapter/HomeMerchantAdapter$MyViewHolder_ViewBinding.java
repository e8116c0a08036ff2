/*
 * Binds the seven views of a HomeMerchantAdapter row holder: shop image, name, district, rating
 * bar, score, distance and address. The constructor looks each up by id in the row view and checks
 * its type. The rating bar is checked against the com.hedgehog RatingBar class rather than
 * Android's. unbind nulls every field and the stored holder.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hedgehog.ratingbar.RatingBar;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class HomeMerchantAdapter$MyViewHolder_ViewBinding<T extends HomeMerchantAdapter.MyViewHolder> implements Unbinder {
  protected T holder;

  @UiThread
  public HomeMerchantAdapter$MyViewHolder_ViewBinding(T holder, View holderView) {
    this.holder = holder;

    holder.ivHead = Utils.findRequiredViewAsType(holderView, R.id.iv_head, "field 'ivHead'", ImageView.class);
    holder.shopName = Utils.findRequiredViewAsType(holderView, R.id.shop_name, "field 'shopName'", TextView.class);
    holder.shopDistrict = Utils.findRequiredViewAsType(holderView, R.id.shop_district, "field 'shopDistrict'", TextView.class);
    // The row layout must hold a com.hedgehog RatingBar under R.id.ratingbar or this lookup fails.
    holder.ratingbar = Utils.findRequiredViewAsType(holderView, R.id.ratingbar, "field 'ratingbar'", RatingBar.class);
    holder.shopScore = Utils.findRequiredViewAsType(holderView, R.id.shop_score, "field 'shopScore'", TextView.class);
    holder.shopDistance = Utils.findRequiredViewAsType(holderView, R.id.shop_distance, "field 'shopDistance'", TextView.class);
    holder.shopAddress = Utils.findRequiredViewAsType(holderView, R.id.shop_address, "field 'shopAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T holder = this.holder;
    // Once unbound, the holder field is null, so a second unbind throws instead of clearing fields
    // twice.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.ivHead = null;
    holder.shopName = null;
    holder.shopDistrict = null;
    holder.ratingbar = null;
    holder.shopScore = null;
    holder.shopDistance = null;
    holder.shopAddress = null;

    // Dropping the holder reference also releases the views it pointed to from this binding
    // object.
    this.holder = null;
  }
}
