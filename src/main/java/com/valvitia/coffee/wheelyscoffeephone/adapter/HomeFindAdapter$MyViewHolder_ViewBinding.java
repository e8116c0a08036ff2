/*
 * Binds the four views of a HomeFindAdapter row holder: title, date, picture and content. The
 * constructor looks each one up by id in the row view with a type check and stores it on the
 * holder. unbind nulls every field and then the holder reference.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class HomeFindAdapter$MyViewHolder_ViewBinding<T extends HomeFindAdapter.MyViewHolder> implements Unbinder {
  protected T holder;

  @UiThread
  public HomeFindAdapter$MyViewHolder_ViewBinding(T holder, View holderView) {
    this.holder = holder;

    holder.newsTitle = Utils.findRequiredViewAsType(holderView, R.id.news_title, "field 'newsTitle'", TextView.class);
    holder.newsDate = Utils.findRequiredViewAsType(holderView, R.id.news_date, "field 'newsDate'", TextView.class);
    // The picture view is checked as an ImageView; the other three fields are TextViews.
    holder.newsPic = Utils.findRequiredViewAsType(holderView, R.id.news_pic, "field 'newsPic'", ImageView.class);
    holder.newsContent = Utils.findRequiredViewAsType(holderView, R.id.news_content, "field 'newsContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T holder = this.holder;
    // The null holder is the marker of a finished unbind, so a repeated call throws
    // IllegalStateException.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");

    holder.newsTitle = null;
    holder.newsDate = null;
    holder.newsPic = null;
    holder.newsContent = null;

    this.holder = null;
  }
}
