/*
 * Fills the single image-view field of a picture row holder from the row view and clears it on
 * unbind. The lookup fails if the layout lacks the id or the view is not an ImageView, and
 * unbinding twice throws because the first call drops the target.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class DialogPictureAdapter$MyViewHolder_ViewBinding<T extends DialogPictureAdapter.MyViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public DialogPictureAdapter$MyViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.ivGoods = Utils.findRequiredViewAsType(source, R.id.iv_goods, "field 'ivGoods'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivGoods = null;

    this.target = null;
  }
}
