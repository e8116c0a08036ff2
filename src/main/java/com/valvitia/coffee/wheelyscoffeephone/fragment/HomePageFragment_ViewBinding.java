/*
 * Connects the home fragment to its layout. The constructor looks up each required view by ID in
 * the given root, casts it and stores it in the fragment's field. It also routes taps on the
 * change-address and retry views to the fragment's methods through debouncing click listeners.
 * unbind reverses all of this, and a second call throws.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.CycleViewPager;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {

    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Both click views are kept so that unbind can detach their listeners.
     */
    private View changeAddressView;
    private View tryAgainView;

    @UiThread
    public HomePageFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // A missing or mistyped view makes the lookup throw, and the message uses the field
        // description.
        target.cycleView = Utils.findRequiredViewAsType(source, R.id.cycle_view, "field 'cycleView'", CycleViewPager.class);
        target.locateLogo = Utils.findRequiredViewAsType(source, R.id.locate_logo, "field 'locateLogo'", ImageView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // The view is looked up once and then serves both as the field value and as the click
        // target.
        View changeAddressView = Utils.findRequiredView(source, R.id.change_address, "field 'changeAddress' and method 'changeAddress'");
        target.changeAddress = Utils.castView(changeAddressView, R.id.change_address, "field 'changeAddress'", ImageView.class);
        this.changeAddressView = changeAddressView;
        // Debouncing drops taps that arrive before the previous tap is released, so a quick double
        // tap calls changeAddress once.
        changeAddressView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.changeAddress();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ctLayout = Utils.findRequiredViewAsType(source, R.id.ct_layout, "field 'ctLayout'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.rvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'rvMerchant'", RecyclerView.class);
        target.lineLoadError = Utils.findRequiredViewAsType(source, R.id.line_load_error, "field 'lineLoadError'", LinearLayout.class);
        target.lineShopClose = Utils.findRequiredViewAsType(source, R.id.line_shop_close, "field 'lineShopClose'", LinearLayout.class);
        target.springView = Utils.findRequiredViewAsType(source, R.id.spring_view, "field 'springView'", SpringView.class);
        target.lineLoading = Utils.findRequiredViewAsType(source, R.id.line_loading, "field 'lineLoading'", LinearLayout.class);
        View tryAgainView = Utils.findRequiredView(source, R.id.try_again, "field 'tryAgain' and method 'tryAgain'");
        target.tryAgain = Utils.castView(tryAgainView, R.id.try_again, "field 'tryAgain'", RelativeLayout.class);
        this.tryAgainView = tryAgainView;
        // The retry view uses the same debouncing, so a double tap starts one reload.
        tryAgainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.tryAgain();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.cycleView = null;
        target.locateLogo = null;
        target.tvAddress = null;
        target.changeAddress = null;
        target.toolbar = null;
        target.ctLayout = null;
        target.appbar = null;
        target.rvMerchant = null;
        target.lineLoadError = null;
        target.lineShopClose = null;
        target.springView = null;
        target.lineLoading = null;
        target.tryAgain = null;

        // Detaching the listeners stops the views from calling into the fragment after unbinding.
        changeAddressView.setOnClickListener(null);
        changeAddressView = null;
        tryAgainView.setOnClickListener(null);
        tryAgainView = null;

        this.target = null;
    }
}
