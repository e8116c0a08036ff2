/*
 * Binds the views of an AddMapActivity layout into the activity's fields and wires four click
 * targets, then undoes all of it in unbind. The constructor looks up each required id under the
 * given root view, casts it to the field's type and stores it on the target. Clickable views are
 * also kept in private fields so unbind can detach their listeners. Two pairs of views share a
 * handler: the back arrow and the reset icon both call onBackOrResetClick, and the city selector and the
 * search bar both call onCityOrSearchClick. unbind is meant to run once, on the UI thread, after the
 * constructor.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.valvitia.coffee.wheelyscoffeephone.R;

public class AddMapActivity_ViewBinding<T extends AddMapActivity> implements Unbinder {
    /**
     * Holds the bound activity until unbind clears it; a null target marks the binding as spent,
     * which is how a second unbind is detected.
     */
    protected T target;

    /**
     * Clickable views are kept here, apart from the activity's fields, so unbind can still remove
     * their listeners after the target's references are nulled.
     */
    private View toBackView;
    private View relSelectCityView;
    private View relSearchView;

    private View ivResetView;

    @UiThread
    public AddMapActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException if the id is missing from the layout, and
        // the description string names the field and method in that error. A layout change that
        // drops to_back therefore fails here at bind time rather than later with a null field.
        view = Utils.findRequiredView(source, R.id.to_back, "field 'toBack' and method 'onBackOrResetClick'");
        target.toBack = Utils.castView(view, R.id.to_back, "field 'toBack'", ImageView.class);
        toBackView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches onBackOrResetClick once; castParam casts the clicked view to the parameter type
        // that onBackOrResetClick declares.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackOrResetClick(Utils.castParam(p0, "doClick", 0, "onBackOrResetClick", 0));
            }
        });
        target.tvCurrentAdd = Utils.findRequiredViewAsType(source, R.id.tv_current_add, "field 'tvCurrentAdd'", TextView.class);
        target.ivPullDown = Utils.findRequiredViewAsType(source, R.id.iv_pull_down, "field 'ivPullDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rel_select_city, "field 'relSelectCity' and method 'onCityOrSearchClick'");
        target.relSelectCity = Utils.castView(view, R.id.rel_select_city, "field 'relSelectCity'", RelativeLayout.class);
        relSelectCityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityOrSearchClick(Utils.castParam(p0, "doClick", 0, "onCityOrSearchClick", 0));
            }
        });
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'ivSearch'", ImageView.class);
        target.ceSearch = Utils.findRequiredViewAsType(source, R.id.ce_search, "field 'ceSearch'", EditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
        // The search bar shares onCityOrSearchClick with the city selector, which tells the two
        // apart by view id.
        view = Utils.findRequiredView(source, R.id.rel_search, "field 'relSearch' and method 'onCityOrSearchClick'");
        target.relSearch = Utils.castView(view, R.id.rel_search, "field 'relSearch'", RelativeLayout.class);
        relSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCityOrSearchClick(Utils.castParam(p0, "doClick", 0, "onCityOrSearchClick", 0));
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
        // viewCenter is a plain View field, so it needs no type cast.
        target.viewCenter = Utils.findRequiredView(source, R.id.view_center, "field 'viewCenter'");
        target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
        // The reset icon is wired to onBackOrResetClick as well, the same handler as the back arrow.
        view = Utils.findRequiredView(source, R.id.iv_reset, "field 'ivReset' and method 'onBackOrResetClick'");
        target.ivReset = Utils.castView(view, R.id.iv_reset, "field 'ivReset'", ImageView.class);
        ivResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackOrResetClick(Utils.castParam(p0, "doClick", 0, "onBackOrResetClick", 0));
            }
        });
        target.rvAddress = Utils.findRequiredViewAsType(source, R.id.rv_address, "field 'rvAddress'", RecyclerView.class);
        target.lineMap = Utils.findRequiredViewAsType(source, R.id.line_map, "field 'lineMap'", LinearLayout.class);
        target.viewStup = Utils.findRequiredViewAsType(source, R.id.view_stup, "field 'viewStup'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toBack = null;
        target.tvCurrentAdd = null;
        target.ivPullDown = null;
        target.relSelectCity = null;
        target.ivSearch = null;
        target.ceSearch = null;
        target.tvSearch = null;
        target.relSearch = null;
        target.toolbar = null;
        target.mapView = null;
        target.viewCenter = null;
        target.ivPoint = null;
        target.ivReset = null;
        target.rvAddress = null;
        target.lineMap = null;
        target.viewStup = null;

        // Listeners are cleared before the views are dropped because each anonymous listener
        // captures target and would otherwise keep the activity reachable from the view hierarchy.
        toBackView.setOnClickListener(null);
        toBackView = null;
        relSelectCityView.setOnClickListener(null);
        relSelectCityView = null;
        relSearchView.setOnClickListener(null);
        relSearchView = null;
        ivResetView.setOnClickListener(null);
        ivResetView = null;

        this.target = null;
    }
}
