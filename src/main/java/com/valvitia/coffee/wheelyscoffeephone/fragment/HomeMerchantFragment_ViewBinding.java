/*
 * Connects HomeMerchantFragment to its inflated layout: each required view is looked up by id,
 * cast and stored in the fragment's field. The four clickable views get debounced click listeners
 * that call changeAdd or scannerQrCode. unbind reverses this by nulling the fields and listeners,
 * and it can run only once.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.refresh.CustomSwipeRefreshLayout;

public class HomeMerchantFragment_ViewBinding<T extends HomeMerchantFragment> implements Unbinder {
  protected T target;

  /**
   * These references are kept so unbind can remove the click listeners later.
   */
  private View locateLogoView;

  private View tvAddressView;

  private View ivScannerView;

  private View changeAddressView;

  @UiThread
  public HomeMerchantFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.locate_logo, "field 'locateLogo' and method 'scannerQrCode'");
    target.locateLogo = Utils.castView(view, R.id.locate_logo, "field 'locateLogo'", ImageView.class);
    locateLogoView = view;
    // Debouncing suppresses rapid repeated clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked View to the ImageView that scannerQrCode expects, so all
        // three icons share one handler that switches on the id.
        target.scannerQrCode(Utils.castParam(p0, "doClick", 0, "scannerQrCode", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'changeAdd'");
    target.tvAddress = Utils.castView(view, R.id.tv_address, "field 'tvAddress'", TextView.class);
    tvAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scanner, "field 'ivScanner' and method 'scannerQrCode'");
    target.ivScanner = Utils.castView(view, R.id.iv_scanner, "field 'ivScanner'", ImageView.class);
    ivScannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scannerQrCode(Utils.castParam(p0, "doClick", 0, "scannerQrCode", 0));
      }
    });
    view = Utils.findRequiredView(source, R.id.change_address, "field 'changeAddress' and method 'scannerQrCode'");
    target.changeAddress = Utils.castView(view, R.id.change_address, "field 'changeAddress'", ImageView.class);
    changeAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scannerQrCode(Utils.castParam(p0, "doClick", 0, "scannerQrCode", 0));
      }
    });
    // These views only need a field and no listener, so each lookup and cast is a single call.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rvMerchant = Utils.findRequiredViewAsType(source, R.id.rv_merchant, "field 'rvMerchant'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", CustomSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locateLogo = null;
    target.tvAddress = null;
    target.ivScanner = null;
    target.changeAddress = null;
    target.toolbar = null;
    target.rvMerchant = null;
    target.swipeLayout = null;

    // Detaching the listeners stops them from calling a fragment whose fields are now null.
    locateLogoView.setOnClickListener(null);
    locateLogoView = null;
    tvAddressView.setOnClickListener(null);
    tvAddressView = null;
    ivScannerView.setOnClickListener(null);
    ivScannerView = null;
    changeAddressView.setOnClickListener(null);
    changeAddressView = null;

    this.target = null;
  }
}
