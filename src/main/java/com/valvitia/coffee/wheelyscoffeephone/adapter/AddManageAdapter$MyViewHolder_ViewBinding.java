/*
 * Fills the nine view fields of an address-list row holder from the row view by id and clears them
 * in unbind. It is used through ButterKnife.bind in the holder's constructor, so any view missing
 * from the row layout fails when the holder is created, not when the row is bound.
 */
package com.valvitia.coffee.wheelyscoffeephone.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.view.recyclerview.SwipeMenuLayout;

/**
 * @Description AddManageAdapter
 */
public class AddManageAdapter$MyViewHolder_ViewBinding<T extends AddManageAdapter.MyViewHolder>
		implements Unbinder {
	/**
	 * Null after unbind, which is how a repeat call is detected.
	 */
	protected T target;

	@UiThread
	public AddManageAdapter$MyViewHolder_ViewBinding(final T target, View source) {
		this.target = target;

		target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", LinearLayout.class);
		target.ivSelector = Utils.findRequiredViewAsType(source, R.id.iv_selector, "field 'ivSelector'", ImageView.class);
		target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
		target.relSelect = Utils.findRequiredViewAsType(source, R.id.rel_select, "field 'relSelect'", RelativeLayout.class);
		target.relModify = Utils.findRequiredViewAsType(source, R.id.rel_modify, "field 'relModify'", RelativeLayout.class);
		target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
		// The row root is a custom swipe layout; its lookup fails if the layout uses another view
		// type at that id.
		target.swipeMenu = Utils.findRequiredViewAsType(source, R.id.swipe_menu, "field 'swipeMenu'", SwipeMenuLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Calling unbind twice throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.header = null;
		target.ivSelector = null;
		target.tvAddress = null;
		target.tvName = null;
		target.tvPhone = null;
		target.relSelect = null;
		target.relModify = null;
		target.tvDelete = null;
		target.swipeMenu = null;

		// Dropping the target lets the holder be collected even if this binding object is still
		// referenced.
		this.target = null;
	}
}
