/*
 * Lets the user pick a delivery address on a map and hands the choice back through an event bus.
 * On startup it reads the shop position and allowed distance from the intent, loads the city list,
 * starts location updates and sets up the map, a suggestion search and a reverse geocoder. Each
 * time the map settles, the geocoder fills the nearby-places list. Picking a city in the popup
 * runs a suggestion search, and the first suggestion with a point moves the map there. Tapping a
 * place posts a UserAddressBean and finishes, after a confirmation dialog if the place is farther
 * from the shop than allowed. The searchEnabled flag decides whether geocoder results still reach
 * the list.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.Manifest;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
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
import com.google.android.flexbox.FlexboxLayout;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.AddMapAdapter;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.CityListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.popup.HotCityPopup;
import com.valvitia.coffee.wheelyscoffeephone.view.dialog.ConfirmDialog;
import com.valvitia.coffee.wheelyscoffeephone.view.recyclerview.WrapContentLinearLayoutManager;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerLinerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 *
 * 添加新地址页面
 */

public class AddMapActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.ce_search)
    EditText ceSearch;
    @BindView(R.id.iv_reset)
    ImageView ivReset;
    @BindView(R.id.iv_point)
    ImageView ivPoint;

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.line_map)
    LinearLayout lineMap;
    @BindView(R.id.rel_search)
    RelativeLayout relSearch;
    @BindView(R.id.rv_address)
    RecyclerView rvAddress;
    @BindView(R.id.tv_current_add)
    TextView tvCurrentAdd;
    @BindView(R.id.iv_pull_down)
    ImageView ivPullDown;
    @BindView(R.id.view_stup)
    ViewStub viewStup;
    @BindView(R.id.to_back)
    ImageView toBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rel_select_city)
    RelativeLayout relSelectCity;
    @BindView(R.id.view_center)
    View viewCenter;

    /**
     * Created on first use by showConfirmDialog and reused for later picks.
     */
    private ConfirmDialog confirmDialog;
    /**
     * Raw "dis_distance" extra; distance holds its parsed value and stays 0.0 when the extra is
     * missing or empty.
     */
    private String disDistance;
    private double distance;
    /**
     * Shop position from the intent, used to measure each picked place's distance from the shop
     * and passed on to the search screen.
     */
    private double shopLatitude, shopLongitude;
    private GeoCoder geoCoder;
    private BaiduMap baiduMap;
    private HotCityPopup hotCityPopup;
    private String currentCity, defaultCity, address;
    private Map<String, String> cityMap = new HashMap<>();
    private List<String> cityNames = new ArrayList<>();// 城市名
    private List<String> cityKeys = new ArrayList<>();// 城市key
    private Map<String, String> defaultCityMap = new HashMap<>();
    private CityListBean.OrderMapBean orderMap;
    private LatLng currentLatLng;
    private LocationClient locationClient;
    private AddMapAdapter adapter;
    private boolean searchPending;
    private SuggestionSearch suggestionSearch;
    /**
     * Filled from each suggestion result; only the first entry with a non-null point is used.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>();// 记录联想的列表
    private Animation animation = null;// 动画
    /**
     * Backing data for the nearby-places list; it is changed in place and the adapter is told to
     * refresh after each change.
     */
    private List<PoiInfo> poiList = new ArrayList<>();
    /**
     * Screen point of the map centre, captured once in initMap and turned back into a coordinate
     * by reverseGeocodeCenter.
     */
    private Point centerPoint = null;
    private static final int LOCATION_PERMISSION_REQUEST = 10001;
    /**
     * Only the first location fix sets the city and moves the map; later fixes just update
     * currentLatLng and the location dot.
     */
    private boolean firstLocate = true;// 是否首次定位
    private boolean permissionGranted;// 授权
    /**
     * While false, reverse-geocode results and map-settle events leave the list alone, so a picked
     * place is not replaced before the screen closes.
     */
    private boolean searchEnabled = true;

    /**
     * Extras must be read before initList runs, because the item click listener compares against
     * shopLatitude, shopLongitude and distance. The city list request is asynchronous and may
     * finish after the map is set up.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_search);
        ButterKnife.bind(this);
        readIntentExtras();
        loadCityList();
        requestLocationPermission();
        initList();
    }

    /**
     * iv_reset recentres on currentLatLng, which holds the map's start target until the first
     * location fix and the latest fix after that.
     */
    @OnClick({R.id.to_back, R.id.iv_reset})
    void onBackOrResetClick(ImageView imageView) {
        switch (imageView.getId()) {
            case R.id.to_back:
                finish();
                break;
            case R.id.iv_reset:
                moveToLocation(currentLatLng);
                break;
        }
    }

    /**
     * rel_select_city opens the city popup under the toolbar; rel_search opens the text search
     * screen with the same shop data this screen received.
     */
    @OnClick({R.id.rel_select_city, R.id.rel_search})
    void onCityOrSearchClick(RelativeLayout relativeLayout) {
        switch (relativeLayout.getId()) {
            case R.id.rel_select_city:
                showHotCityPopup(toolbar);
                break;
            case R.id.rel_search:
                // The distance is passed as a double under the key this screen reads as a string.
                Bundle bundle = new Bundle();
                bundle.putDouble("dis_distance",distance);
                bundle.putDouble("shop_lati",shopLatitude);
                bundle.putDouble("shop_lonti",shopLongitude);
                openActivity(AddSearchResultActivity.class,bundle);
                break;
            case R.id.rel_locate_again:
                if (currentLatLng != null) {
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(currentLatLng);
                    baiduMap.animateMapStatus(status);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(currentLatLng));
                }
                break;
        }
    }

    /**
     * Example: an extra "dis_distance" of "2.5" gives distance 2.5; with no bundle every field
     * keeps its default of zero.
     */
    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            disDistance = bundle.getString("dis_distance");
            if (!TextUtils.isEmpty(disDistance)){
                distance = Double.parseDouble(disDistance);
            }
            shopLatitude = bundle.getDouble("shop_lati");
            shopLongitude = bundle.getDouble("shop_lonti");
        }
    }

    /**
     * Switches the header to city-picker mode, sets up the list and its click handling, and
     * registers the suggestion listener before initMap, because initMap starts location updates
     * that lead to geocoder calls.
     */
    private void initList() {
        relSelectCity.setVisibility(View.VISIBLE);
        ceSearch.setVisibility(View.GONE);
        tvSearch.setVisibility(View.VISIBLE);

        // Last city saved by a first location fix; it is used as the popup's current city until a
        // new fix arrives.
        currentCity = PreferenceHelper.getString("dis_city");

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(this);
        rvAddress.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.addItemDecoration(new DividerLinerItemDecoration(this,
                LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.recyclerview_divider)));
        rvAddress.setItemAnimator(new DefaultItemAnimator());
        adapter = new AddMapAdapter(this, poiList);
        rvAddress.setAdapter(adapter);

        adapter.setOnItemClickListener(new AddMapAdapter.OnMapItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                PoiInfo info = poiList.get(position);
                if (null != info) {
                    double distanceToShop = CommonUtils.getDistance(info.location.latitude,info.location.longitude,
                            shopLatitude,shopLongitude);
                    // A place farther from the shop than distance needs confirmation. With
                    // distance 3 and a place 3.2 away, 3.2 - 3 > 0 shows the dialog; a place
                    // exactly 3 away is saved directly. With distance 0, any place not exactly at
                    // the shop asks first.
                    if (distanceToShop-distance>0){
                        showConfirmDialog(info);
                    }else {
                        saveAddress(info);
                    }
                }
            }
        });

        suggestionSearch = SuggestionSearch.newInstance();
        // Results come from searchCity, and only when the result and its suggestion list are
        // non-null and non-empty.
        suggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult res) {
                if (res == null || res.getAllSuggestions() == null) {
                    return;
                }
                suggestions.clear();
                LatLng searchLatLng = null;
                for (SuggestionResult.SuggestionInfo info : res.getAllSuggestions()) {
                    suggestions.add(info);
                }
                if (suggestions.size() == 0) {
                    return;
                }
                // Suggestions without a point cannot be shown on the map, so the first one that
                // has a point is used.
                for (int i = 0; i < suggestions.size(); i++) {
                    SuggestionResult.SuggestionInfo suggestionInfo = suggestions.get(i);
                    if (suggestionInfo.pt != null) {
                        searchLatLng = suggestionInfo.pt;
                        break;
                    }
                }

                // The geocoder call refreshes the nearby list for that point, and moveToLocation
                // recentres and re-zooms the map.
                if (searchLatLng != null) {// 二次查询位置信息
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(searchLatLng));
                    moveToLocation(searchLatLng);

                }
            }
        });
        initMap();
    }

    /**
     * Sets a normal map at zoom 19, wires the map click, map settle, geocoder and location
     * callbacks, and then starts location updates once per second.
     */
    private void initMap() {
        baiduMap = mapView.getMap();
        // Hides the map view's second child when it is an image or zoom control.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        mapView.setPadding(10, 0, 0, 10);
        mapView.showZoomControls(false);
        MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(19);
        baiduMap.setMapStatus(update);

        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                baiduMap.getProjection().fromScreenLocation(centerPoint);
                reverseGeocodeCenter();
                searchEnabled = true;
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });

        // The map centre's screen point and coordinate are read right after the zoom is set,
        // before any location fix arrives.
        centerPoint = baiduMap.getMapStatus().targetScreen;
        currentLatLng = baiduMap.getMapStatus().target;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult res){
                if (res != null && res.error != SearchResult.ERRORNO.NO_ERROR) {
                }
            }

            // Only successful results with at least one place replace the list; a successful
            // result with no places shows the empty view, and error results are ignored. Nothing
            // changes while searchEnabled is false.
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
                if (res != null) {
                    if (!searchEnabled){
                        return;
                    }
                    if (res.error == SearchResult.ERRORNO.NO_ERROR) {
                        if (res.getPoiList() != null && res.getPoiList().size() > 0) {
                            // The list is cleared and made visible before the new places are
                            // added, so the empty view is hidden even when the list was empty
                            // before.
                            poiList.clear();
                            showList();
                            poiList.addAll(res.getPoiList());
                            adapter.notifyDataSetChanged();
                        } else {
                            showEmptyView();
                        }
                    }
                }
            }
        });

        // Only the finish callback acts, so one reverse geocode is sent per drag or animation
        // rather than one per frame.
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The list is emptied at once and refilled when the geocoder answers for the new
                // map centre.
                if (searchEnabled) {
                    poiList.clear();
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
                    adapter.notifyDataSetChanged();
                }
            }
        });

        // Registered on the application context; stopped in onDestroy.
        locationClient = new LocationClient(getApplicationContext());
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                // mapView is set to null in onDestroy, so fixes that arrive after destruction are
                // dropped here.
                if (bdLocation == null || mapView == null) {
                    return;
                }
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(0).latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();
                baiduMap.setMyLocationData(locData);
                Double lat = bdLocation.getLatitude();
                Double lng = bdLocation.getLongitude();
                LatLng latLng = new LatLng(lat, lng);
                currentLatLng = new LatLng(lat, lng);

                // The first fix saves the city under "dis_city", moves the map to the fix and
                // loads nearby places. The header text is updated through the handler.
                if (firstLocate) {
                    firstLocate = false;
                    currentCity = bdLocation.getCity();
                    if (!TextUtils.isEmpty(currentCity)){
                        PreferenceHelper.putString("dis_city",currentCity);
                        handler.sendEmptyMessage(2);
                    }
                    MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(latLng);
                    baiduMap.animateMapStatus(status);
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }

            @Override
            public void onConnectHotSpotMessage(String s, int i) {

            }
        });

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度模式
        option.setOpenGps(true); // 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setIsNeedAddress(true);//需要具体地址
        // Requests a fix every 1000 ms, so this listener keeps firing for as long as the screen is
        // alive.
        option.setScanSpan(1000);//定位扫描时间间隔 单位毫秒
        locationClient.setLocOption(option);
        locationClient.start();
        baiduMap.setMyLocationEnabled(true);
    }

    // 移动到指定地点
    private void moveToLocation(LatLng target) {
        if (target != null) {
            MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(target);
            baiduMap.animateMapStatus(status);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(target));
            // The pause runs on a separate thread, and the map work is handed back to the UI
            // thread through the handler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        handler.sendEmptyMessage(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    /**
     * Message 1 resets overlays and zoom after moveToLocation; message 2 shows currentCity in the
     * header after the first location fix.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    baiduMap.clear();
                    MapStatusUpdate nMapStatusUpdate = MapStatusUpdateFactory.zoomTo(19);
                    baiduMap.animateMapStatus(nMapStatusUpdate);
                    break;
                case 2:
                    tvCurrentAdd.setText(currentCity);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    // 显示空布局
    public void showEmptyView() {
        rvAddress.setVisibility(View.GONE);
        if (viewStup == null) {
            viewStup.inflate();
        } else {
            viewStup.setVisibility(View.VISIBLE);
        }
    }

    // 显示列表
    public void showList() {
        rvAddress.setVisibility(View.VISIBLE);
        if (viewStup != null) {
            viewStup.setVisibility(View.GONE);
        }
    }

    /**
     * One dialog instance is reused, and a fresh listener bound to the chosen place is passed in
     * on every call.
     */
    private void showConfirmDialog(final PoiInfo info) {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this);
        }
        confirmDialog.showDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The line_cancel view saves the place and closes the dialog; line_confirm only
                // closes it, leaving the screen open.
                switch (v.getId()) {
                    case R.id.line_cancel:
                        saveAddress(info);
                        confirmDialog.dismiss();
                        break;
                    case R.id.line_confirm:
                        confirmDialog.dismiss();
                        break;
                }
            }
        }, getResources().getString(R.string.add_out_alert), "仍然保存", "取消",
                R.color.tv_dark_black);
    }

    /**
     * Copies name, address and coordinates into a UserAddressBean, posts it on the default
     * EventBus for subscribers to receive, then closes the screen.
     */
    private void saveAddress(PoiInfo info){
        // Clearing searchEnabled first stops any reverse-geocode result still in flight from
        // rewriting poiList while the choice is being saved.
        searchEnabled = false;
        UserAddressBean bean = new UserAddressBean();
        bean.setAddress(info.name);
        bean.setDetailaddress(info.address);
        bean.setLatitude(info.location.latitude);
        bean.setLongitude(info.location.longitude);
        EventBus.getDefault().post(bean);
        finish();
    }

    /**
     * Sends an empty parameter map, signed, to fetch the cities. API errors are shown as a toast,
     * and on success the city fields are filled.
     */
    private void loadCityList() {
        Map<String, String> params = new HashMap<>();
        ApiClient.getInstance().searchCity(SignUtil.signParams(params))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleCityList((CityListBean) o);
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        showToast(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // The name and key lists are appended to without clearing, so they only stay
                    // free of duplicates while this runs once per screen.
                    public void handleCityList(CityListBean cityList) {
                        if (cityList != null) {
                            orderMap = cityList.getOrderMap();
                            cityMap = cityList.getCityMap();
                            defaultCityMap = cityList.getDefaultCityMap();
                            // Names come from the map's values and keys from its key set, in two
                            // separate passes.
                            for (String str : cityMap.values()) {
                                cityNames.add(str);
                            }
                            for (String key : cityMap.keySet()) {
                                cityKeys.add(key);
                            }

                            // If the default map has several keys, defaultCity ends up as the last
                            // one visited.
                            if (defaultCityMap != null) {
                                for (String key : defaultCityMap.keySet()) {
                                    defaultCity = key;
                                }
                            }
                        }
                    }
                });
    }

    // 显示城市popup
    private void showHotCityPopup(View view) {
        // The popup is built only on first open; its city chips are rebuilt on every open, so
        // they reflect cityNames even when the city list arrived after the first open.
        if (hotCityPopup == null) {
            View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.popup_hot_city, null);
            hotCityPopup = new HotCityPopup(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    true);
        }
        initPop(hotCityPopup.getContentView());
        // 动画效果必须写在show之前
        hotCityPopup.setAnimationStyle(R.style.PopupAnima_Top_To_Bottom);
        hotCityPopup.setFocusable(true);
        hotCityPopup.setOutsideTouchable(true);
        hotCityPopup.setBackgroundDrawable(new BitmapDrawable());
        hotCityPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        hotCityPopup.showAsDropDown(view);
        ivPullDown.setImageResource(R.mipmap.add_pull_up);
    }

    // 初始化城市popup
    public void initPop(View view) {
        TextView tvCurrentCity = (TextView) view.findViewById(R.id.tv_current_city);
        RelativeLayout relLocateAgain = (RelativeLayout) view.findViewById(R.id.rel_locate_again);
        FlexboxLayout flexBoxLayout = (FlexboxLayout) view.findViewById(R.id.flexbox_layout);
        // Uses a fixed fallback city name when no city has been located or saved.
        tvCurrentCity.setText(!TextUtils.isEmpty(currentCity)?currentCity:"上海");
        flexBoxLayout.removeAllViews();
        for (int i = 0; i < cityNames.size(); i++) {
            flexBoxLayout.addView(createCityView(cityNames.get(i)));
        }
        relLocateAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToLocation(currentLatLng);
                hotCityPopup.dismiss();
            }
        });

        // Restores the down arrow that showHotCityPopup switched to an up arrow.
        hotCityPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivPullDown.setImageResource(R.mipmap.add_pull_down);
                hotCityPopup.dismiss();
            }
        });
    }

    // 初始化城市tview
    private TextView createCityView(final String city) {
        // Builds one tappable chip per city; a tap runs searchCity and closes the popup.
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(city);
        textView.setTextSize(16);
        textView.setTextColor(ContextCompat.getColor(this, R.color.tv_dark_black));
        textView.setBackgroundResource(R.drawable.bg_hot_city);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != city) {
                    searchCity(city);
                    hotCityPopup.dismiss();
                }
            }
        });
        // Padding is 28dp horizontal and 15dp vertical, and margins are 8dp left and bottom with
        // 18dp right, all converted to pixels for this screen.
        int verticalKeyLine = CommonUtils.dp2px(this, 15);
        int horizontalKeyLine = CommonUtils.dp2px(this, 28);
        ViewCompat.setPaddingRelative(textView, horizontalKeyLine, verticalKeyLine, horizontalKeyLine, verticalKeyLine);
        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int margin = CommonUtils.dp2px(this, 8);
        params.setMargins(margin, 0, CommonUtils.dp2px(this, 18), margin);
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Re-enables searchEnabled so the suggestion result and the geocode that follows can refill
     * the list. The city name is used both as the keyword and as the city filter.
     */
    public void searchCity(String city) {
        tvCurrentAdd.setText(city);
        searchEnabled = true;
        suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(city).city(city));
    }

    /**
     * Does nothing until initMap has captured centerPoint, or while searchEnabled is false.
     * Otherwise it converts the stored centre point to a coordinate at the current map position
     * and reverse-geocodes it.
     */
    public void reverseGeocodeCenter() {
        if (centerPoint != null) {
            if (!searchEnabled) {
                return;
            }
            LatLng latLng = baiduMap.getProjection().fromScreenLocation(centerPoint);
            geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        }
    }

    /**
     * Asks for coarse and fine location plus phone state together. The annotation makes
     * EasyPermissions call this method again when that request code is fully granted.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION_REQUEST)
    private void requestLocationPermission() {
        String[] perms = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

        if (EasyPermissions.hasPermissions(this, perms)) {

            permissionGranted = true;
        } else {
            permissionGranted = true;
            EasyPermissions.requestPermissions(this, "申请开启您的定位权限", LOCATION_PERMISSION_REQUEST, perms);
        }
    }

    // 成功申请定位权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    // 拒绝定位权限申请
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Stops location updates and releases both search clients before the map is destroyed, and
     * nulling mapView makes any later location callback return early.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        locationClient.stop();
        geoCoder.destroy();
        suggestionSearch.destroy();
        baiduMap.setMyLocationEnabled(false);
        mapView.onDestroy();
        mapView = null;
    }

}
