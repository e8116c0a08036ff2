/*
 * Fills the two text fields of a map-address row holder by id, failing if either view is missing,
 * and clears them in unbind, which may run only once.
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
 * @Description AddMapAdapter
 */
public class AddMapAdapter$MyViewHolder_ViewBinding<T extends AddMapAdapter.MyViewHolder> implements Unbinder {
	protected T target;

	@UiThread
	public AddMapAdapter$MyViewHolder_ViewBinding(T target, View source) {
		this.target = target;

		target.tvAddName = Utils.findRequiredViewAsType(source, R.id.tv_add_name, "field 'tvAddName'", TextView.class);
		target.tvAddDetail = Utils.findRequiredViewAsType(source, R.id.tv_add_detail, "field 'tvAddDetail'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// A repeat unbind throws rather than clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.tvAddName = null;
		target.tvAddDetail = null;

		this.target = null;
	}
}
