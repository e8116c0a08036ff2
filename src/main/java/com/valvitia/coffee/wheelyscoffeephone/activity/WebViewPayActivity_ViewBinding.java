/*
 * Fills the six view fields of WebViewPayActivity from the given source view by id, and clears
 * them again in unbind.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

/**
 * @Description WebViewPayActivity
 */

public class WebViewPayActivity_ViewBinding<T extends WebViewPayActivity> implements Unbinder {
	/**
	 * Held until unbind; null marks the bindings as cleared.
	 */
	protected T target;

	@UiThread
	public WebViewPayActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view has another type, and the description
		// string names the field in that error.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
		target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
		target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
		target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A second unbind throws instead of silently clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvTitle = null;
		target.tvRight = null;
		target.toolbar = null;
		target.swipeLayout = null;
		target.webview = null;
		target.progressBar = null;

		this.target = null;
	}
}
