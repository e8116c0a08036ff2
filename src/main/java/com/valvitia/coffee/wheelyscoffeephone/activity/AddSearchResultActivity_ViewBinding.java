/*
 * Connects the views of AddSearchResultActivity's layout to its annotated fields and routes clicks
 * on to_back to toBack(). The constructor looks up each view in the source view and casts it, and
 * keeps the to_back view so unbind can remove its listener. unbind then nulls every field and may
 * be called only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class AddSearchResultActivity_ViewBinding<T extends AddSearchResultActivity> implements Unbinder {
  protected T target;

  private View toBackView;

  @UiThread
  public AddSearchResultActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the layout or the view
    // has another type, so every id bound here must exist in activity_search_result.
    target.viewStup = Utils.findRequiredViewAsType(source, R.id.view_stup, "field 'viewStup'", ViewStub.class);
    View view;
    // to_back is both a field and a click target, so it is looked up once and the same view is
    // cast and given the listener.
    view = Utils.findRequiredView(source, R.id.to_back, "field 'toBack' and method 'toBack'");
    target.toBack = Utils.castView(view, R.id.to_back, "field 'toBack'", ImageView.class);
    toBackView = view;
    // DebouncingOnClickListener drops immediate repeat clicks, so a quick double tap calls
    // toBack() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBack();
      }
    });
    target.tvCurrentAdd = Utils.findRequiredViewAsType(source, R.id.tv_current_add, "field 'tvCurrentAdd'", TextView.class);
    target.ivPullDown = Utils.findRequiredViewAsType(source, R.id.iv_pull_down, "field 'ivPullDown'", ImageView.class);
    target.relSelectCity = Utils.findRequiredViewAsType(source, R.id.rel_select_city, "field 'relSelectCity'", RelativeLayout.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    target.ceSearch = Utils.findRequiredViewAsType(source, R.id.ce_search, "field 'ceSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.relSearch = Utils.findRequiredViewAsType(source, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvNearly = Utils.findRequiredViewAsType(source, R.id.tv_nearly, "field 'tvNearly'", TextView.class);
    target.rvSerachResult = Utils.findRequiredViewAsType(source, R.id.rv_serach_result, "field 'rvSerachResult'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewStup = null;
    target.toBack = null;
    target.tvCurrentAdd = null;
    target.ivPullDown = null;
    target.relSelectCity = null;
    target.ivSearch = null;
    target.ceSearch = null;
    target.tvSearch = null;
    target.relSearch = null;
    target.toolbar = null;
    target.tvNearly = null;
    target.rvSerachResult = null;

    // The anonymous listener captures target, so removing it drops that reference along with the
    // fields.
    toBackView.setOnClickListener(null);
    toBackView = null;

    this.target = null;
  }
}
