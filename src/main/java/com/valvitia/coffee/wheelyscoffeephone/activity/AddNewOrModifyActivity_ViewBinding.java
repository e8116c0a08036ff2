/*
 * Binds AddNewOrModifyActivity's views into its @BindView fields and routes clicks on the address
 * row and the confirm button to selectAdd and onConfirm, then reverses this in unbind. Each id is
 * looked up under the given root view and cast to the field's type. The two clickable views are
 * also kept privately so their listeners can be removed after the target's fields are cleared.
 * unbind is valid once per binding.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;

public class AddNewOrModifyActivity_ViewBinding<T extends AddNewOrModifyActivity> implements Unbinder {
    /**
     * unbind sets this to null; a null target is how a repeated unbind is caught.
     */
    protected T target;

    private View relAddressView;
    private View btnConfirmView;

    @UiThread
    public AddNewOrModifyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.lineName = Utils.findRequiredViewAsType(source, R.id.line_name, "field 'lineName'", LinearLayout.class);
        target.rbMan = Utils.findRequiredViewAsType(source, R.id.rb_man, "field 'rbMan'", RadioButton.class);
        target.rbWoman = Utils.findRequiredViewAsType(source, R.id.rb_woman, "field 'rbWoman'", RadioButton.class);
        target.rgSex = Utils.findRequiredViewAsType(source, R.id.rg_sex, "field 'rgSex'", RadioGroup.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
        target.tvAddDetail = Utils.findRequiredViewAsType(source, R.id.tv_add_detail, "field 'tvAddDetail'", TextView.class);
        // A missing id throws IllegalStateException naming both the field and the method, so a
        // layout without rel_address fails at bind time.
        View view = Utils.findRequiredView(source, R.id.rel_address, "field 'relAddress' and method 'selectAdd'");
        target.relAddress = Utils.castView(view, R.id.rel_address, "field 'relAddress'", RelativeLayout.class);
        relAddressView = view;
        // The debouncing listener drops rapid repeat clicks. selectAdd takes no argument, so the
        // clicked view is not passed on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.selectAdd();
            }
        });
        target.etAddDoor = Utils.findRequiredViewAsType(source, R.id.et_add_door, "field 'etAddDoor'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onConfirm'");
        target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
        btnConfirmView = view;
        // Rapid repeat clicks are dropped before they reach onConfirm, which validates the form
        // and submits it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onConfirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvTitle = null;
        target.toolbar = null;
        target.etName = null;
        target.lineName = null;
        target.rbMan = null;
        target.rbWoman = null;
        target.rgSex = null;
        target.etPhone = null;
        target.tvAdd = null;
        target.tvAddDetail = null;
        target.relAddress = null;
        target.etAddDoor = null;
        target.btnConfirm = null;

        // Listeners are removed because each anonymous listener captures target and would keep the
        // activity reachable from its views.
        relAddressView.setOnClickListener(null);
        relAddressView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;

        // Clearing target last marks the binding as spent.
        this.target = null;
    }
}
