/*
 * Shows the current located address, address suggestions for typed text, a grid of cities from the
 * server and a recent order row, and turns whichever entry the user picks into a SelectCityBean
 * that is saved to preferences and passed to EventBus.getDefault().post before the screen closes. onCreate starts
 * the city list request and then initViews, which builds the suggestion search and both adapters
 * and asks for location permission. A successful location fix seeds a suggestion search and shows
 * the nearby section, while the city response fills the grid and, until a fix, shows the hot city
 * section. The
 * suggestions and cityNames lists are shared by reference with their adapters and refilled in
 * place. The longitude and latitude fields carry the last chosen coordinates into finishWithCity.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.ChangeAddressAdapter;
import com.valvitia.coffee.wheelyscoffeephone.adapter.RecentCityAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.domain.CityListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.SelectCityBean;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerGridItemDecoration;
import com.valvitia.coffee.wheelyscoffeephone.widgit.location.LocationCallback;
import com.valvitia.coffee.wheelyscoffeephone.widgit.location.LocationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import rx.subscriptions.CompositeSubscription;

public class ChangeAddressActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    private static final int LOCATION_PERMISSION_REQUEST = 10001;
    @BindView(R.id.to_back)
    ImageView toBack;
    @BindView(R.id.ce_search)
    EditText ceSearch;
    @BindView(R.id.address_search)
    ImageView addressSearch;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.current_address)
    TextView currentAddress;
    @BindView(R.id.recent_city)
    TextView recentCity;
    @BindView(R.id.recent_shop)
    TextView recentShop;
    @BindView(R.id.line_recent_shop)
    LinearLayout lineRecentShop;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.line_nearly)
    LinearLayout lineNearly;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.line_hot_city)
    LinearLayout lineHotCity;

    private ChangeAddressAdapter addressAdapter;
    private RecentCityAdapter cityAdapter;
    private String fullAddress;
    /**
     * Handed to addressAdapter by reference and refilled in place, so it must never be reassigned.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();
    private SuggestionSearch suggestionSearch;

    /**
     * inputText is the search box text with all spaces removed; lastKeyword is the last text sent
     * to the suggestion search and is used to skip identical repeats; locationKeyword is district
     * plus street from the last location fix and stays null until one arrives, which keeps typed
     * searches off until then; locationCity is the city of that fix.
     */
    private String inputText, lastKeyword, locationKeyword, locationCity;
    /**
     * The location requests of startLocation, released in onDestroy.
     */
    private CompositeSubscription locationSubscriptions = new CompositeSubscription();

    /**
     * shopId is only set from orderMap in showNearlyOrHotCity; defaultCityCode and defaultCityName
     * come from the city response, and defaultCityCode is also overwritten when a grid city is
     * tapped.
     */
    private String shopId, defaultCityName, defaultCityCode;
    private Map<String, String> cityMap, defaultCityMap;
    private CityListBean.OrderMapBean orderMap;

    /**
     * Parallel lists filled from cityMap: the grid shows cityNames, and a tapped position is
     * looked up in cityCodes at the same index.
     */
    private List<String> cityNames, cityCodes;

    /**
     * Coordinates of the last chosen suggestion; finishWithCity resets them to 0 when it is given
     * a non-positive value.
     */
    private double longitude, latitude;

    /**
     * Creates the collections up front so initViews can hand cityNames to the city adapter before
     * any server data exists.
     */
    public ChangeAddressActivity() {
        cityMap = new HashMap<>();
        defaultCityMap = new HashMap<>();
        cityNames = new ArrayList<>();
        cityCodes = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized before initViews creates the SuggestionSearch instance.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_change_address);
        ButterKnife.bind(this);
        // The request is sent first, but its handler calls cityAdapter, which initViews creates,
        // so the response has to be delivered after initViews returns.
        loadCityList();
        initViews();
    }

    @OnClick(R.id.to_back)
    void toBack() {
        finish();
    }

    @OnClick({R.id.recent_city, R.id.recent_shop})
    void onReposition(TextView tv) {
        switch (tv.getId()) {
            case R.id.recent_city:
                //切换到默认的城市
                finishWithCity(defaultCityName, defaultCityCode, 0, 0);
                break;
            case R.id.recent_shop:
                //下单
                Bundle bundle = new Bundle();
                // shopId is read from orderMap in showNearlyOrHotCity; this row is visible only
                // when orderMap is non-null.
                bundle.putString("shop_id", shopId);
                openActivity(PointOrderActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    private void initViews() {
        setSupportActionBar(toolbar);

        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        rvAddress.setFocusable(false);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        rvAddress.setLayoutManager(llm);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.addItemDecoration(new DividerGridItemDecoration(this));
        rvAddress.setItemAnimator(new DefaultItemAnimator());
        addressAdapter = new ChangeAddressAdapter(this, suggestions);
        rvAddress.setAdapter(addressAdapter);

        // Permission is requested before the watcher is attached; typed text triggers no search
        // until a location fix has set locationKeyword.
        requestLocationPermission();
        ceSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped before every check, so "a b" and "ab" count as the same
                // keyword.
                inputText = s.toString().replace(" ", "");
                // Every change reaches the search: typing "a", "ab" and "abc" sends a request for
                // each.
                //在这里请求服务
                if (!TextUtils.isEmpty(locationKeyword)) {
                    // Fixed fallback city, used when the fix named no city; otherwise the
                    // located city is used.
                    String cityName = "上海市";
                    if (!TextUtils.isEmpty(locationCity)) {
                        cityName = locationCity;
                    }
                    // A request goes out only when the stripped text differs from lastKeyword,
                    // or when no keyword has been sent yet.
                    if (!TextUtils.isEmpty(lastKeyword)) {
                        if (!lastKeyword.equals(inputText)) {
                            lastKeyword = inputText;
                            suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                    .keyword(inputText)
                                    .city(cityName));
                        }
                    } else {
                        lastKeyword = inputText;
                        suggestionSearch.requestSuggestion((new SuggestionSearchOption())
                                .keyword(inputText)
                                .city(cityName));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addressAdapter.setOnItemClickListener(new ChangeAddressAdapter.OnAddressClickListener() {
            @Override
            public void onItemClick(View itemView, SuggestionResult.SuggestionInfo info) {
                // City, district and key are joined with no separator; when pt is null the
                // coordinates from the previous selection, or 0, are reused.
                String fullAdress = info.city + info.district + info.key;
                if (info.pt != null) {
                    longitude = info.pt.longitude;
                    latitude = info.pt.latitude;
                }
                // An empty city code is passed, so the bean's code stays unset.
                finishWithCity(fullAdress, "", longitude, latitude);

            }
        });

        // Three columns; cityAdapter shares the cityNames list instance, which handleCityList
        // fills later.
        rvCity.setLayoutManager(new GridLayoutManager(this, 3));
        cityAdapter = new RecentCityAdapter(this, cityNames);
        rvCity.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new RecentCityAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Any exception, for example an index outside cityCodes, is only printed and the
                // screen stays open.
                try {
                    String cityName = cityNames.get(position);
                    defaultCityCode = cityCodes.get(position);
                    finishWithCity(cityName, defaultCityCode, 0, 0);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * show nearby shop or hot city list
     *
     * @param isNearby true to show the nearby list, false to show the hot cities
     */
    private void showNearlyOrHotCity(boolean isNearby) {
        // The two sections are exclusive; once a location fix has come, the nearby one stays.
        if (isNearby) {
            lineNearly.setVisibility(View.VISIBLE);
            lineHotCity.setVisibility(View.GONE);
        } else {
            lineNearly.setVisibility(View.GONE);
            lineHotCity.setVisibility(View.VISIBLE);
        }
        // The recent row appears only when the server returned an order; inside it each label is
        // hidden when its text is empty.
        if (orderMap != null) {
            lineRecentShop.setVisibility(View.VISIBLE);
            shopId = orderMap.getShopid();

            if (!TextUtils.isEmpty(defaultCityName)) {
                recentCity.setText(defaultCityName);
                recentCity.setVisibility(View.VISIBLE);
            } else {
                recentCity.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(orderMap.getOrdertitle())) {
                recentShop.setText(orderMap.getOrdertitle());
                recentShop.setVisibility(View.VISIBLE);
            } else {
                recentShop.setVisibility(View.GONE);
            }
        } else
            lineRecentShop.setVisibility(View.GONE);
    }

    /**
     * Builds the selection, saves address and coordinates to preferences, hands the bean to
     * EventBus.getDefault().post and closes the screen.
     */
    private void finishWithCity(String city, String cityCode, double longitude, double latitude) {
        SelectCityBean selectCityBean = new SelectCityBean();
        selectCityBean.setCityName(city);

        if (!TextUtils.isEmpty(cityCode)) {
            selectCityBean.setCityCode(cityCode);
        }
        // The chosen name overwrites the stored address on every path, including city picks that
        // carry no coordinates.
        PreferenceHelper.putString(AppKeys.LOCATE_ADDRESS_KEY, city);

        // Only positive values are stored; zero or negative coordinates are saved as an empty
        // string and kept as 0. Example: 121.5 is stored as "121.5", while the 0 passed by a city
        // pick clears the stored value.
        if (longitude > 0) {
            this.longitude = longitude;
            PreferenceHelper.putString(AppKeys.LOCATE_LONGITUDE, longitude + "");
        } else {
            this.longitude = 0;
            PreferenceHelper.putString(AppKeys.LOCATE_LONGITUDE, "");
        }
        if (latitude > 0) {
            this.latitude = latitude;
            PreferenceHelper.putString(AppKeys.LOCATE_LATITUDE, latitude + "");
        } else {
            this.latitude = 0;
            PreferenceHelper.putString(AppKeys.LOCATE_LATITUDE, "");
        }
        // The bean takes the normalised field values, not the raw arguments.
        selectCityBean.setLatitude(this.latitude);
        selectCityBean.setLngtitude(this.longitude);
        EventBus.getDefault().post(selectCityBean);
        finish();
    }

    /**
     * load city list
     */
    private void loadCityList() {
        // The request carries no parameters of its own; SignUtil.signParams is applied to the
        // empty map.
        Map<String, String> params = new HashMap<>();
        ApiClient.getInstance().searchCity(SignUtil.signParams(params))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    protected void onApiError(ApiException exception) {
                        // Errors only show a dialog; the grid stays empty and the hot city section
                        // stays hidden.
                        showConfirmDialog(exception.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Each item is cast to CityListBean; any other type would throw
                        // ClassCastException here.
                        handleCityList((CityListBean) o);
                    }
                });
    }

    /**
     * Copies the response into fields, fills the parallel name and code lists, picks the default
     * city, refreshes the grid, then shows the hot city section unless a location fix has come. A
     * null response changes nothing.
     */
    public void handleCityList(CityListBean cityList) {
        if (cityList != null) {
            //current order with shop in recent shop
            orderMap = cityList.getOrderMap();
            cityMap = cityList.getCityMap();
            defaultCityMap = cityList.getDefaultCityMap();

            //load the cityNames and cityCodes from the cityMap
            Iterator<String> it = cityMap.values().iterator();
            while (it.hasNext()) {
                String name = it.next();
                cityNames.add(name);
            }

            Iterator<String> codeIterator = cityMap.keySet().iterator();
            while (codeIterator.hasNext()) {
                String code = codeIterator.next();
                cityCodes.add(code);
            }

            if (defaultCityMap != null) {
                // The loop leaves defaultCityCode on the last key returned; with a single entry
                // that is its only key, and with none it keeps its previous value.
                Iterator<String> codeIt = defaultCityMap.keySet().iterator();
                while (codeIt.hasNext()) {
                    defaultCityCode = codeIt.next();
                }
                defaultCityName = defaultCityMap.get(defaultCityCode);
            }
            // The adapter already holds cityNames, so setCities re-passes the same list before the
            // refresh.
            if (cityNames.size() > 0) {
                cityAdapter.setCities(cityNames);
                cityAdapter.notifyDataSetChanged();
            }
            //show the hot city in the screen, unless the location is known
            showNearlyOrHotCity(!TextUtils.isEmpty(locationKeyword));
        }
    }

    OnGetSuggestionResultListener suggestionListener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // Null results are ignored, leaving the previous suggestions on screen.
            if (res == null || res.getAllSuggestions() == null) {
                return;
            }
            if (suggestions != null) {
                // The list is cleared and refilled in place because addressAdapter holds this same
                // instance.
                suggestions.clear();
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    suggestions.add(info);
                }
                addressAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Called from initViews; when EasyPermissions.hasPermissions reports the permissions as held it starts
     * location directly, otherwise EasyPermissions.requestPermissions is called with a rationale message and the
     * shared request code.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION_REQUEST)
    private void requestLocationPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (EasyPermissions.hasPermissions(this, perms)) {
            startLocation();
        } else {
            EasyPermissions.requestPermissions(this, "为了获取附近的咖啡店，需要申请开启您的定位权限", LOCATION_PERMISSION_REQUEST, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the results, with this activity as the PermissionCallbacks implementation, to
        // EasyPermissions.onRequestPermissionsResult.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        //已经得到了权限
        startLocation();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        //权限被拒，需要询问
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            new AppSettingsDialog.Builder(this, "为了获取附近的咖啡店，需要申请开启您的定位权限！").setTitle("提示").setPositiveButton("去设置").setNegativeButton("取消", null).setRequestCode(LOCATION_PERMISSION_REQUEST).build().show();
        } else {
            //用户拒绝了权限
            Toast.makeText(this, "你拒绝了本权限，将无法使用部分功能", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each fix updates the address line, seeds a suggestion search for the located district and
     * street within the located city, and switches to the nearby section. A failed fix is ignored,
     * so the hot city view stays and typed searches remain disabled.
     */
    private void startLocation() {
        locationSubscriptions.add(LocationHelper.getInstance().with(this)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new LocationCallback() {
                    @Override
                    public void onLocated(@NonNull BDLocation result) {
                        fullAddress = result.getAddrStr();
                        // Every occurrence of the literal "中国" is removed from the displayed text;
                        // fullAddress keeps the raw string.
                        currentAddress.setText(fullAddress.replace("中国", ""));

                        // Setting this field is what enables searches from the text watcher.
                        locationKeyword = result.getDistrict() + result.getStreet();
                        locationCity = result.getCity();
                        SuggestionSearchOption suggestionSearchOption = new SuggestionSearchOption();
                        suggestionSearchOption.keyword(locationKeyword).city(result.getCity());
                        suggestionSearch.requestSuggestion(suggestionSearchOption);

                        //show the nearby list in the screen
                        showNearlyOrHotCity(true);

                    }

                    @Override
                    public void onLocationFailed(BDLocation result) {

                    }

                }));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial touch is checked; the event is always passed on to super so normal
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (CommonUtils.isTouchOutsideView(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token) {
        // A null token means there is no window to hide the keyboard from. HIDE_NOT_ALWAYS leaves
        // a keyboard that was shown with SHOW_FORCED open.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationSubscriptions.unsubscribe();
        suggestionSearch.destroy();
    }
}
