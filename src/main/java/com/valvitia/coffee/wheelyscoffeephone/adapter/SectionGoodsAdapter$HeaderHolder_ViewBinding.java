/*
 * Connects HeaderHolder's tvHeader field to the tv_header view of a header row and clears it again
 * on unbind. The constructor does the lookup on the UI thread, and unbind works once only.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * HeaderHolder 的 ButterKnife 视图绑定
 */
public class SectionGoodsAdapter$HeaderHolder_ViewBinding<T extends SectionGoodsAdapter.HeaderHolder> implements Unbinder {
  protected T target;

  @UiThread
  public SectionGoodsAdapter$HeaderHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the row has no view with this id or that view is not a TextView; the quoted name
    // labels the error.
    target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'tvHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHeader = null;

    this.target = null;
  }
}
