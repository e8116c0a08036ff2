/*
 * Shows a banner carousel and a list of merchants for the current location, and lets the user open
 * an order screen for a shop or a page for a banner. Each view creation binds views, registers
 * with EventBus, requests banners and sets up the list, pull-to-refresh and a stored location.
 * Merchants are requested whenever the fragment resumes or becomes visible while not hidden. The
 * location fields, filled from preferences or from SelectCityBean events, become the request's
 * parameters. Merchant errors go out as an EventBus string that comes back to onEvent, which
 * switches the screen to its failure panel.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.ChangeAddressActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.WebViewPayActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.HomeMerchantAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.domain.BannerListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.Info;
import com.valvitia.coffee.wheelyscoffeephone.domain.MerchantListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.SelectCityBean;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.DefaultHeader;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.CycleViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页 Fragment
 */

public class HomePageFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Posted on the bus by the merchant request's error callback; onEvent ignores any other string
     * that arrives.
     */
    public static final String HOME_ERROR_EVENT = "home_error";

    /**
     * The hosting activity, set on each view creation; the adapter, header and toasts all use it.
     */
    private Context context;

    @BindView(R.id.locate_logo)
    ImageView locateLogo;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.change_address)
    ImageView changeAddress;

    @BindView(R.id.cycle_view)
    CycleViewPager cycleView;

    @BindView(R.id.rv_merchant)
    RecyclerView rvMerchant;

    @BindView(R.id.ct_layout)
    CollapsingToolbarLayout ctLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.appbar)
    AppBarLayout appbar;

    @BindView(R.id.line_load_error)
    LinearLayout lineLoadError;

    @BindView(R.id.line_shop_close)
    LinearLayout lineShopClose;

    @BindView(R.id.spring_view)
    SpringView springView;

    @BindView(R.id.line_loading)
    LinearLayout lineLoading;

    @BindView(R.id.try_again)
    RelativeLayout tryAgain;

    /**
     * Replaced by the list from each banner response; the banner click listener indexes into it.
     */
    private List<BannerListBean> banners = new ArrayList<>();  // banner 轮播信息
    private List<MerchantListBean.ShopListBean> shops = new ArrayList<>();  // 商家列表
    /**
     * Rebuilt from banners by showBanners on each successful load.
     */
    private List<Info> bannerInfos = new ArrayList<>();     // 轮播信息
    /**
     * Created in initViews, so it is null until the first view exists.
     */
    private HomeMerchantAdapter merchantAdapter;    // 商家列表适配器

    /**
     * An empty or null value means unknown: loadMerchants then leaves that parameter out of the
     * request.
     */
    private String cityName, latitude, longitude, cityCode;
    /**
     * Set on each merchant item click and passed to the order screen.
     */
    private String shopName, shopId;

    public static HomePageFragment newInstance() {
        HomePageFragment fragment = new HomePageFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance and its fields, such as the location and lists, outlive activity
        // recreation; only the view is rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, view);
        context = getActivity();
        // Registration happens on the first onCreateView and unregistration only in onDestroy; with
        // a retained instance the view can be recreated while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Banners are requested once per view creation; merchants are not requested here but in
        // onResume and onHiddenChanged.
        loadBanners();
        initViews();
        return view;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.change_address)
    void changeAddress() {
        openActivity(ChangeAddressActivity.class);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.try_again)
    void tryAgain() {
        // Retries both requests; loadMerchants shows the loading panel first.
        loadBanners();
        loadMerchants();
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String error) {
        // Shows the failure panel (state 3); this runs on the main thread because of
        // ThreadMode.MAIN.
        if (error.equals(HOME_ERROR_EVENT)) {
            setViewState(3);
        }
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddress(SelectCityBean address) {
        // Coordinates that are zero or negative become empty strings, so the next request omits
        // them. For example, latitude 0.0 gives "" and no "lat", while 31.2 gives "31.2". No
        // reload starts here; the values take effect at the next loadMerchants, and the address
        // text updates only after that response.
        if (address != null) {
            cityName = address.getCityName();
            if (address.getLatitude() > 0) {
                latitude = address.getLatitude() + "";
            } else {
                latitude = "";
            }
            if (address.getLngtitude() > 0) {
                longitude = address.getLngtitude() + "";
            } else {
                longitude = "";
            }
            // A picked place carries no city code; it clears the city picked before.
            cityCode = address.getCityCode();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While hidden nothing is reloaded; the reload comes later through onHiddenChanged.
        if (!isHidden()) {
            loadMerchants();
            appbar.addOnOffsetChangedListener(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isHidden() holds the same value as the hidden argument at this point.
        if (!isHidden()) {
            loadMerchants();
            appbar.addOnOffsetChangedListener(this);
        }
    }

    /**
     * 初始化布局，填加默认视图和数据
     */
    private void initViews() {

        // RecyclerView 设置 LinearLayoutManager
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rvMerchant.setLayoutManager(layoutManager);
        merchantAdapter = new HomeMerchantAdapter(context, shops);
        rvMerchant.setAdapter(merchantAdapter);
        merchantAdapter.setOnItemClickListener(new HomeMerchantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转点单页
                try {
                    // If reading the shop at this position throws, a fixed placeholder name and id
                    // are sent instead.
                    shopName = shops.get(position).getShopname();
                    shopId = shops.get(position).getShopid() + "";
                } catch (Exception e) {
                    shopName = "--.--";
                    shopId = "6";
                }
                Bundle data = new Bundle();
                data.putString("shop_name", shopName);
                data.putString("shop_id", shopId);
                openActivity(PointOrderActivity.class, data);
            }
        });

        // SpringView 设置刷新监听
        springView.setType(SpringView.RefreshType.FOLLOW);
        springView.setListener(new SpringView.Listener() {

            @Override
            public void onRefresh() {
                // After a one-second delay the merchants are reloaded and the animation ends;
                // since the request is asynchronous, the animation stops before the response
                // arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMerchants();
                        springView.finishRefreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // Load-more only ends the animation after one second; no further page is
                // requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        springView.finishRefreshAndLoad();
                    }
                }, 1000);
            }
        });
        // 下拉刷新 Header
        springView.setHeader(new DefaultHeader(context));

        // 设置地址定位
        if (TextUtils.isEmpty(cityName)) {
            // Each field that is still empty falls back to the last stored location, so values
            // kept from onAddress across a view rebuild take priority. The address text is set
            // here only in this branch; otherwise the merchant response sets it.
            cityName = PreferenceHelper.getString("locate_address");
            tvAddress.setText(cityName);
        }
        if (TextUtils.isEmpty(longitude)) {
            longitude = PreferenceHelper.getString("locate_longitude");
        }
        if (TextUtils.isEmpty(latitude)) {
            latitude = PreferenceHelper.getString("locate_latitude");
        }

        // 设置广告轮播
        assert cycleView != null;
        cycleView.setIndicators(R.mipmap.ad_select, R.mipmap.ad_unselect);
        // Five seconds between slides.
        cycleView.setDelay(5000);
    }

    /**
     * 广告轮播点击事件
     */
    private CycleViewPager.OnBannerClickListener bannerClickListener = new CycleViewPager.OnBannerClickListener() {
        @Override
        public void onBannerClick(Info info, int which, View item) {
            // 循环模式下索引偏移一位
            int position = which;
            // In cycle mode, which is one above the banner index: which 1 maps to banners.get(0).
            if (cycleView.isCycle()) {
                position = which - 1;
            }
            // An out-of-range index or any other failure shows a toast instead of crashing; a
            // banner with an empty URL does nothing.
            try {
                Bundle bundle = new Bundle();
                String tour = banners.get(position).getTourl();
                if (!TextUtils.isEmpty(tour)) {
                    bundle.putSerializable("tour", tour);
                    openActivity(WebViewPayActivity.class, bundle);
                }
            } catch (Exception e) {
                Toast.makeText(context, "无法查看详情，请稍后再试", Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * 显示广告
     *
     * @param bannerList  广告列表
     */
    private void showBanners(List<BannerListBean> bannerList) {
        // Cleared first so that a repeated load replaces the slides instead of adding to them.
        bannerInfos.clear();
        for (int i = 0; i < bannerList.size(); i++) {
            BannerListBean bannerListBean = bannerList.get(i);
            bannerInfos.add(new Info(bannerListBean.getTitle(), bannerListBean.getImageurl()));
        }
        cycleView.setData(bannerInfos, bannerClickListener);
    }

    /**
     * 设置视图状态
     * @param state 1：加载中 2：正常 3：加载失败 4：商家暂未开通
     */
    private void setViewState(int state) {
        // Each known state shows exactly one of the four panels; any other value leaves the views
        // unchanged. Only state 3 also collapses the app bar.
        if (state == 1) {
            springView.setVisibility(View.GONE);
            lineLoading.setVisibility(View.VISIBLE);
            lineLoadError.setVisibility(View.GONE);
            lineShopClose.setVisibility(View.GONE);
        } else if (state == 2) {
            springView.setVisibility(View.VISIBLE);
            lineLoading.setVisibility(View.GONE);
            lineLoadError.setVisibility(View.GONE);
            lineShopClose.setVisibility(View.GONE);
        } else if (state == 3) {
            appbar.setExpanded(false);
            springView.setVisibility(View.GONE);
            lineLoading.setVisibility(View.GONE);
            lineLoadError.setVisibility(View.VISIBLE);
            lineShopClose.setVisibility(View.GONE);
        } else if (state == 4) {
            springView.setVisibility(View.GONE);
            lineLoading.setVisibility(View.GONE);
            lineLoadError.setVisibility(View.GONE);
            lineShopClose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 访问服务器，获取广告信息
     */
    private void loadBanners() {
        Map<String, String> params = new HashMap<>();
        // The parameters go through SignUtil.signParams before the request is made.
        params.put("type", "WECHAT_INDEX");
        ApiClient.getInstance()
                .getBanners(SignUtil.signParams(params))
                .subscribe(new ErrorSubscriber() {
                    // Banner failures are ignored, and the carousel keeps whatever it already
                    // shows.
                    @Override
                    protected void onApiError(ApiException e) {
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        // The subscriber is untyped, so the result is cast to the expected list
                        // type.
                        List<BannerListBean> bannerList = (List<BannerListBean>) o;
                        handleBanners(bannerList);
                    }

                    public void handleBanners(List<BannerListBean> bannerBeans) {
                        // The old list is emptied and then replaced by the response's list. An
                        // empty response skips showBanners, so the carousel keeps its previous
                        // slides.
                        banners.clear();
                        banners = bannerBeans;
                        if (banners.size() > 0) {
                            showBanners(banners);
                        }
                    }
                });
    }

    /**
     * 访问服务器，获取商家
     */
    private void loadMerchants() {
        // The loading panel stays up until a response switches to state 2, 3 or 4.
        setViewState(1);

        Map<String, String> params = new HashMap<>();
        // Only non-empty location values are sent. For example, latitude "31.2", longitude "121.4"
        // and no city code give {lat=31.2, lng=121.4}.
        if (!TextUtils.isEmpty(latitude)) {
            params.put("lat", latitude);
        }
        if (!TextUtils.isEmpty(longitude)) {
            params.put("lng", longitude);
        }
        if (!TextUtils.isEmpty(cityCode)) {
            params.put("citycode", cityCode);
        }
        Logger.i("请求信息", params.toString());
        ApiClient.getInstance()
                .getShops(SignUtil.signParams(params))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    protected void onApiError(ApiException e) {
                        // The failure panel is reached through the bus rather than directly;
                        // onEvent shows it on the main thread.
                        EventBus.getDefault().post(HOME_ERROR_EVENT);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onNext(Object o) {
                        MerchantListBean merchantList = (MerchantListBean) o;
                        handleMerchants(merchantList);
                    }

                    public void handleMerchants(MerchantListBean merchantListBean) {
                        // A null response leaves the panels as they are. A non-empty list shows
                        // the list panel and hands the same list to the adapter, so item clicks
                        // and rows use one list. An empty list ends in state 4.
                        if (merchantListBean != null) {
                            setViewState(2);
                            shops = merchantListBean.getShopList();
                            if (shops.size() > 0) {
                                merchantAdapter.setShopList(shops);
                                merchantAdapter.notifyDataSetChanged();
                            } else {
                                setViewState(4);
                            }
                        }
                        // Runs for every response, including a null one, so the address text
                        // catches up with a location chosen through onAddress.
                        tvAddress.setText(cityName);
                    }
                });
    }

    /**
     * AppBarLayout 布局变化监听器设置SpringView是否可刷新
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pull-to-refresh works only at offset 0, meaning the app bar is fully expanded; any
        // collapse turns it off.
        springView.setEnable(verticalOffset == 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering happens only here, so a retained instance stays subscribed while its view
        // is rebuilt.
        EventBus.getDefault().unregister(this);
    }

}
