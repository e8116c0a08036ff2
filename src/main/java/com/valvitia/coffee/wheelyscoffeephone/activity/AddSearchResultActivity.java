/*
 * Lets the user pick an address from points of interest near their current location or near a
 * typed search, and passes the chosen one on as a UserAddressBean. On start it reads the shop's
 * coordinates and a distance limit from the intent, sets up the list, a GeoCoder and a
 * SuggestionSearch, and then asks for location permission. A location fix, or the first suggestion
 * that carries a point, is reverse-geocoded, and the POIs in that result replace poiList, which
 * the adapter displays. Tapping an entry compares its distance from the shop with the limit and
 * either saves at once or asks for confirmation first.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.AddSearchAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.ConfirmDialog;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerLinerItemDecoration;
import com.valvitia.coffee.wheelyscoffeephone.widgit.location.LocationCallback;
import com.valvitia.coffee.wheelyscoffeephone.widgit.location.LocationHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class AddSearchResultActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.to_back)
    ImageView      toBack;
    @BindView(R.id.tv_nearly)
    TextView       tvNearly;
    @BindView(R.id.rv_serach_result)
    RecyclerView   rvSerachResult;
    @BindView(R.id.toolbar)
    Toolbar        toolbar;
    @BindView(R.id.view_stup)
    ViewStub       viewStup;
    @BindView(R.id.rel_select_city)
    RelativeLayout relSelectCity;
    @BindView(R.id.rel_search)
    RelativeLayout relSearch;
    @BindView(R.id.ce_search)
    EditText       ceSearch;
    @BindView(R.id.iv_search)
    ImageView      ivSearch;
    @BindView(R.id.tv_search)
    TextView       tvSearch;
    @BindView(R.id.iv_pull_down)
    ImageView      ivPullDown;
    @BindView(R.id.tv_current_add)
    TextView       tvCurrentAdd;

    private AddSearchAdapter adapter;
    /**
     * Backing list given to the adapter. The reverse-geocode callback clears and refills it in
     * place and then notifies the adapter, and item clicks index into it by position.
     */
    private List<PoiInfo>    poiList = new ArrayList<>();

    private GeoCoder    geoCoder;
    private SuggestionSearch suggestionSearch;
    /**
     * Scratch list that is refilled on every suggestion result; only its first entry with a
     * non-null pt is used.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();

    /**
     * City sent with suggestion requests. It starts at this literal and is overwritten by the
     * located city or by the city of the suggestion that was used.
     */
    private String city = "上海";
    private String searchKeyword;
    private String inputText;
    /**
     * Shop coordinates and the allowed distance come from the intent. They all stay 0.0 when there
     * are no extras, because Bundle.getDouble returns 0.0 for a missing key.
     */
    private double shopLatitude;
    private double shopLongitude;
    private double  distance;
    /**
     * Shared by the permission request, the grant callback and the settings dialog, so their
     * results can be matched to this request.
     */
    private static final int locationRequestCode = 10001;

    /**
     * Created on first use in showConfirmDialog and reused after that.
     */
    private ConfirmDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        ButterKnife.bind(this);

        // Extras must be read before initViews, which copies the shop coordinates into the
        // adapter. initViews must run before the permission check because locate() uses geoCoder.
        readIntentExtras();
        initViews();
        requestLocationPermission();
    }

    @OnClick(R.id.to_back)
    void toBack() {
        finish();
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            distance = bundle.getDouble("dis_distance");
            shopLatitude = bundle.getDouble("shop_lati");
            shopLongitude = bundle.getDouble("shop_lonti");
        }
    }

    private void initViews() {
        relSelectCity.setVisibility(View.GONE);
        ceSearch.setVisibility(View.VISIBLE);
        tvSearch.setVisibility(View.GONE);
        tvNearly.setText("附近地址");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rvSerachResult.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvSerachResult.addItemDecoration(new DividerLinerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.recyclerview_divider)));
        rvSerachResult.setItemAnimator(new DefaultItemAnimator());

        adapter = new AddSearchAdapter(this, poiList);
        rvSerachResult.setAdapter(adapter);
        // Only positive coordinates replace the adapter's own values, so a missing extra (0.0)
        // leaves them unchanged.
        if(shopLatitude > 0) adapter.shopLatitude = shopLatitude;
        if(shopLongitude > 0) adapter.shopLongitude = shopLongitude;

        adapter.setOnItemClickListener(new AddSearchAdapter.AddSearchItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Ignores positions outside 0..size-1.
                if(position >= 0 && position <= poiList.size()-1) {
                    final PoiInfo poiInfo = poiList.get(position);
                    if(poiInfo != null) {
                        double distanceToShop = CommonUtils.getDistance(poiInfo.location.latitude,
                                poiInfo.location.longitude, shopLatitude, shopLongitude);
                        // Any point farther from the shop than distance asks for confirmation
                        // first. For example, with distance 3.0 and a computed 3.5, the difference
                        // 0.5 is positive and the dialog appears, while exactly 3.0 saves
                        // directly.
                        if (distanceToShop - distance > 0) {
                            showConfirmDialog(poiInfo);
                        } else {
                            saveAddress(poiInfo);
                        }
                    }
                }
            }
        });

        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                // A null or failed forward-geocode result shows the empty view; a successful one
                // restores the list.
                if(geoCodeResult == null || geoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    showNoResult();
                } else {
                    showResultView();
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Only successful results update the list. A successful result with no POIs keeps
                // the previous entries but still triggers a refresh.
                if (reverseGeoCodeResult != null&& reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (reverseGeoCodeResult.getPoiList() != null && reverseGeoCodeResult.getPoiList().size() > 0) {
                        poiList.clear();
                        poiList.addAll(reverseGeoCodeResult.getPoiList());
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult != null&& suggestionResult.getAllSuggestions() != null) {
                    suggestions.clear();
                    for  (SuggestionResult.SuggestionInfo suggestionInfo : suggestionResult.getAllSuggestions()) {
                        suggestions.add(suggestionInfo);
                    }
                    // When the result has no suggestions there is nothing to geocode, and the list
                    // keeps its previous contents.
                    if (suggestions.size() == 0) return;
                    LatLng latLng = null;
                    // Picks the first suggestion that carries a point and adopts its city for
                    // later searches; suggestions without pt are skipped.
                    for (int i = 0; i < suggestions.size(); i++) { // fetch LatLng
                        SuggestionResult.SuggestionInfo info = suggestions.get(i);
                        if(info.pt != null) {
                            latLng = info.pt;
                            city = info.city;
                            break;
                        }
                    }
                    // If no suggestion has a point, no request is made and the list stays
                    // unchanged.
                    if (latLng != null) { // reverse geocode
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                    }
                }
            }
        });

        ceSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // All spaces are stripped, so "a b" and "ab" produce the same keyword.
                inputText = s.toString().replace(" ", ""); // get text
                // Every change sends a suggestion request.
                tvNearly.setText("搜索地址");
                // Both branches assign inputText, so searchKeyword always ends up equal to the
                // stripped input before the request.
                if (TextUtils.isEmpty(searchKeyword)) { // search keyword
                    searchKeyword = inputText;
                } else if (!searchKeyword.equals(inputText)) {
                    searchKeyword = inputText;
                }
                // The reply arrives in onGetSuggestionResult, which reverse-geocodes the
                // chosen point and so refills the list.
                suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                        .keyword(searchKeyword)
                        .city(city));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void showConfirmDialog(final PoiInfo poiInfo) {
        if(alertDialog == null) {
            alertDialog = new ConfirmDialog(this);
        }
        // A click on line_cancel saves the address and then closes the dialog; line_confirm only
        // closes it, leaving the user on this screen.
        alertDialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.line_cancel:
                        saveAddress(poiInfo);
                        alertDialog.dismiss();
                        break;
                    case R.id.line_confirm:
                        alertDialog.dismiss();
                        break;
                }
            }
        }, getResources().getString(R.string.add_out_alert),"仍然保存","取消", R.color.tv_dark_black);
    }

    /**
     * Copies the POI's name, address and coordinates into a UserAddressBean, passes it to
     * EventBus.getDefault().post, then calls finishTopActivities(2) on the application instance. poiInfo.location is
     * dereferenced, so it has to be non-null.
     */
    private void saveAddress(PoiInfo poiInfo) {
        UserAddressBean bean = new UserAddressBean();
        bean.setAddress(poiInfo.name);
        bean.setDetailaddress(poiInfo.address);
        bean.setLatitude(poiInfo.location.latitude);
        bean.setLongitude(poiInfo.location.longitude);
        EventBus.getDefault().post(bean);
        BaseApplication.getInstance().finishTopActivities(2);
    }

    public void showNoResult() {
        // Hides the list and its header before the empty-state stub is shown.
        rvSerachResult.setVisibility(View.GONE);
        tvNearly.setVisibility(View.GONE);
        if(viewStup == null) {
            viewStup.inflate();
        } else {
            viewStup.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The reverse of showNoResult: the list and header become visible, and the stub is hidden when
     * it is bound.
     */
    public void showResultView() {
        rvSerachResult.setVisibility(View.VISIBLE);
        tvNearly.setVisibility(View.VISIBLE);
        if(viewStup != null) viewStup.setVisibility(View.GONE);
    }

    /**
     * Locates immediately when all three permissions are already held. Otherwise it starts the
     * request with locationRequestCode, and the result comes back through
     * onRequestPermissionsResult.
     */
    @AfterPermissionGranted(locationRequestCode)
    private void requestLocationPermission() {
        String[] locationPerm = new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE
        };
        if (EasyPermissions.hasPermissions(this, locationPerm)) {
            //已经申请定位权限
            locate();
        } else {
            //申请定位权限
            EasyPermissions.requestPermissions(this, "申请开启您的定位权限", locationRequestCode, locationPerm);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the raw result to EasyPermissions.onRequestPermissionsResult, with this activity as the callback object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the location request starts locating; other request codes are ignored.
        if(requestCode == locationRequestCode) {
            //授权成功，开始定位
            locate();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When EasyPermissions.somePermissionPermanentlyDenied returns true for the denied perms, a settings dialog tied to
        // locationRequestCode is built and shown; otherwise a short toast says location is
        // unavailable.
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this, "为了获取附近的咖啡店，需要申请开启您的定位权限！")
                    .setTitle("提示")
                    .setPositiveButton("去设置")
                    .setNegativeButton("取消", null)
                    .setRequestCode(locationRequestCode)
                    .build()
                    .show();
        } else {
            Toast.makeText(this, "没有获取到定位权限，无法定位", Toast.LENGTH_SHORT).show();
        }
    }

    private void locate(){
        // On success the city is stored and the current coordinates are reverse-geocoded, so
        // poiList fills with POIs around the user, and the geocode callback then refreshes the
        // list.
        LocationHelper.getInstance().requestLocation(this).subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LocationCallback() {
                    @Override
                    public void onLocationSuccess(@NonNull BDLocation bdLocation) {
                        // 记录当前城市，并按经纬度反编码
                        city = bdLocation.getCity();
                        LatLng latLng = new LatLng(bdLocation.getLatitude(),bdLocation.getLongitude());
                        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                    }

                    @Override
                    public void onLocationFailed(BDLocation bdLocation) {

                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard is considered only on ACTION_DOWN. The event is always passed on to super,
        // so normal touch handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonUtils.shouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // A null window token means there is nothing to hide from.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the zoom animation pair to the closing transition.
        overridePendingTransition(R.anim.zoomin,R.anim.zoomout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both search clients were created in initViews and are released here; the null checks
        // cover a destroy that happens before they were created.
        if(geoCoder != null) geoCoder.destroy();
        if(suggestionSearch != null) suggestionSearch.destroy();
    }
}
