/*
 * Shows a pull-to-refresh list of shops, with a paging header on top and a loading, empty or error
 * status view, and reloads it whenever the location changes. refreshData (used at view creation,
 * on a city event and on retry) and the swipe listener both wait 500 ms, set currentPage back to
 * firstPageFlag and start GetDataTask. That task sleeps for one second on a background thread and
 * then sends message 1 to handler, which calls requestMerchantList. The request sends the current
 * latitude, longitude and cityCode, and handleMerchantList replaces or appends shopList and the
 * adapter data. Location starts from preferences in initView, and SelectCityBean events posted to
 * EventBus replace it.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.ChangeAddressActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.HomeMerchantAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.domain.MerchantListBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.SelectCityBean;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.refresh.CustomSwipeRefreshLayout;
import com.valvitia.coffee.wheelyscoffeephone.util.CommonUtils;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.guide.HighLightGuideView;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.PageViewHelper;
import com.zbar.lib.qrcode.ScanerCodeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商家列表界面
 */
public class HomeMerchantFragment extends BaseFragment {

    /**
     * These fields are filled by ButterKnife.bind in onCreateView, so they are unusable before it
     * runs; initView and the request callbacks dereference them directly.
     */
    @BindView(R.id.locate_logo) ImageView locateLogo;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.iv_scanner) ImageView ivScanner;
    @BindView(R.id.change_address) ImageView changeAddress;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.rv_merchant) RecyclerView rvMerchant;
    @BindView(R.id.swipe_layout) CustomSwipeRefreshLayout swipeLayout;

    private HomeMerchantAdapter merchantAdapter;
    /**
     * Kept in step with the adapter: every clear, reset and addData on merchantAdapter is matched
     * by a clear or addAll here, and its size feeds the empty-view test.
     */
    private List<MerchantListBean.ShopListBean> shopList = new ArrayList<>();
    private View loadingView, emptyView, errorView;
    private PageViewHelper pageViewHelper; // 这是翻页显示的帮助类
    private String cityCode;
    private double latitude,longitude;
    private String shopId,shopName;
    /**
     * The value that currentPage is compared with to decide whether a response starts a fresh
     * list.
     */
    private static int firstPageFlag = 100;
    private int currentPage = firstPageFlag;
    private LayoutInflater inflater;
    private String cityName;
    /**
     * The hosting activity, replaced on every view creation.
     */
    private Context context;

    public static HomeMerchantFragment newInstance() {
        return new HomeMerchantFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps shopList, the location and currentPage across configuration
        // changes, while onCreateView still runs again and rebinds views and context to the new
        // activity.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_merchant, container, false);
        // Binding must come before initView, which uses every bound view straight away.
        ButterKnife.bind(this, view);
        context = getActivity();
        this.inflater = LayoutInflater.from(context);

        // Registered here but unregistered only in onDestroy; because the instance is retained, a
        // second onCreateView without onDestroy finds the subscriber already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // 先初始化view
        initView();
        // 然后更新数据
        refreshData();
        return view;
    }

    @OnClick(R.id.tv_address)
    void changeAdd() {
        openActivity(ChangeAddressActivity.class);
    }

    @OnClick({R.id.locate_logo, R.id.change_address, R.id.iv_scanner})
    void scannerQrCode(ImageView iv) {
        switch (iv.getId()) {
            case R.id.locate_logo:
            case R.id.change_address:
                openActivity(ChangeAddressActivity.class);
                break;
            case R.id.iv_scanner:
                openActivity(ScanerCodeActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddress(SelectCityBean item){
        if(item != null){
            // An empty city name keeps the previously shown name, but the coordinates and city
            // code are still replaced and a refresh is started.
            if(TextUtils.isEmpty(item.getCityName())){
            }else {
                cityName = item.getCityName();
            }
            tvAddress.setText(cityName);
            latitude = item.getLatitude();
            longitude = item.getLngtitude();
            cityCode = item.getCityCode();
            refreshData();
        }
    }

    private void initView(){

        // The highlight guide over the scanner icon shows once, because the flag is written false
        // right after it is shown.
        if(PreferenceHelper.getBoolean("first_guide", true)){
            HighLightGuideView.from(getActivity())
                    .addHighLight(ivScanner, R.mipmap.dex_text)
                    .setHighLightStyle(0)
                    .show();
            PreferenceHelper.putBoolean("first_guide", false);
        }
        //for map
        latitude =  PreferenceHelper.getInstance(getActivity()).getDouble("location_lat", 0.0);
        longitude = PreferenceHelper.getInstance(getActivity()).getDouble("location_lng", 0.0);
        cityName = PreferenceHelper.getString("locate_address");
        if (!TextUtils.isEmpty(cityName)){
            tvAddress.setText(cityName);
        }

        LinearLayoutManager llm = new LinearLayoutManager(context);
        rvMerchant.setLayoutManager(llm);
        merchantAdapter = new HomeMerchantAdapter(context, R.layout.item_merchant_list, shopList);
        // 上拉加载
        merchantAdapter.openLoadMore(3);
        rvMerchant.setAdapter(merchantAdapter);
        swipeLayout.setColorSchemeColors(ContextCompat.getColor(context, R.color.dark_red));

        // The loading status view stays in the adapter until onCompleted or onApiError removes it.
        showLoadingView();
        // 翻页显示的帮助类
        pageViewHelper = new PageViewHelper(context, rvMerchant, "WECHAT_INDEX");
        merchantAdapter.addHeaderView(pageViewHelper.getView());

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 在下拉刷新的时候 不可加载更多
                merchantAdapter.setLoadMoreEnabled(false);
                // This Handler is created inside onRefresh on the UI thread, so the delayed
                // runnable runs there too; the spinner is hidden before the request starts, unlike
                // refreshData, which keeps it spinning until the response arrives.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        currentPage = firstPageFlag;
                        swipeLayout.setRefreshing(false);
                        // 下拉刷新结束时 重新开启 加载更多
                        merchantAdapter.setLoadMoreEnabled(true);
                        // Passing a Void[] makes that array the task's params, so the (Void[])
                        // cast in doInBackground succeeds; a bare execute() would pass an Object[]
                        // and the cast would fail.
                        new GetDataTask().execute(new Void[0]);
                    }
                }, 500);
            }
        });
        merchantAdapter.setOnItemClickListener(new HomeMerchantAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, MerchantListBean.ShopListBean bean) {
                // Items that are null or tapped in quick succession are ignored, so one tap opens
                // PointOrderActivity only once.
                if (bean != null && !CommonUtils.isFastDoubleClick()) {
                    shopName = bean.getShopname();
                    shopId = "" + (bean.getShopid());
                    Bundle bundle = new Bundle();
                    bundle.putString("shop_name", shopName);
                    bundle.putString("shop_id", "" + shopId);
                    openActivity(PointOrderActivity.class, bundle);
                }
            }
        });
    }

    /**
     * The 500 ms post lets the swipe layout be laid out before setRefreshing(true) shows the
     * spinner; load-more stays disabled until a swipe refresh turns it back on.
     */
    private void refreshData() {
        // 自动刷新
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                currentPage = firstPageFlag;
                swipeLayout.setRefreshing(true);
                // 下拉刷新时 不可加载更多
                merchantAdapter.setLoadMoreEnabled(false);
                new GetDataTask().execute(new Void[0]);
            }
        }, 500);
    }

    private void showFooter(){
        // The parent is passed only so the footer gets proper layout params; attachToRoot is false
        // because the adapter owns the view.
        View footView = inflater.inflate(R.layout.footer_no_more, (ViewGroup) rvMerchant.getParent(), false);
        merchantAdapter.addFooterView(footView);
    }

    /**
     * 数据正在加载中的头布局
     */
    private void showLoadingView(){
        loadingView = inflater.inflate(R.layout.data_is_loading, (ViewGroup) rvMerchant.getParent(), false);
        merchantAdapter.setStatusView(loadingView);
    }

    /**
     * 显示数据为空的头布局
     */
    private void showEmptyView(){
        emptyView = inflater.inflate(R.layout.data_no_shop, (ViewGroup) rvMerchant.getParent(), false);
        merchantAdapter.setStatusView(emptyView);
    }

    /**
     * 显示数据错误的头布局
     */
    private void showErrorView(){
        // 取消下拉刷新
        swipeLayout.setEnabled(false);
        // 数据获取错误 显示错误提示view
        errorView = inflater.inflate(R.layout.data_loading_error, (ViewGroup) rvMerchant.getParent(), false);
        RelativeLayout tryAgain = (RelativeLayout) errorView.findViewById(R.id.try_again);
        merchantAdapter.setStatusView(errorView);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the paging header as well as the shop list.
                if (!CommonUtils.isFastDoubleClick()){
                    if (pageViewHelper != null) {
                        pageViewHelper.reload();
                    }
                    refreshData();
                }
            }
        });
    }

    class GetDataTask extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] params) {
            return sleepAndNotify((Void[]) params);
        }

        protected LinearLayout sleepAndNotify(Void... params) {
            try {
                // The one-second wait happens off the UI thread, and message 1 moves the real
                // request back to the handler's Looper; if the sleep is interrupted no message is
                // sent and no request is made.
                Thread.sleep(1000);
                handler.sendEmptyMessage(1);
            } catch (InterruptedException e) {
                Log.e("msg", "GetDataTask:" + e.getMessage());
            }
            return null;
        }
    }

    /**
     * 处理加载消息的handler
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    requestMerchantList();
                    break;
                case 2:
                    // 显示已经加载全部的尾布局
                    merchantAdapter.removeStatusView();
                    merchantAdapter.setLoadingMore(false);
                    break;
                case 3:
                    // 显示数据请求失败的header
                    showErrorView();
                    break;
            }
        }
    };

    private void requestMerchantList(){
        Map<String, String> merchantParam = new HashMap<>();
        // Only strictly positive coordinates are sent, so zero, including the 0.0 default, and
        // negative values are left out of the request.
        if (latitude > 0.0d){
             merchantParam.put("lat", latitude + "");
        }
        if (longitude > 0.0d){
             merchantParam.put("lng", longitude + "");
        }
        if(!TextUtils.isEmpty(cityCode)){
             merchantParam.put("citycode", cityCode);
        }
        // The parameter map goes through SignUtil.signParams before the shop request is made.
        ApiClient.getInstance().getShops(SignUtil.signParams(merchantParam))
                .subscribe(new ErrorSubscriber() {
                    @Override
                    public void onNext(Object result) {
                        handleMerchantList((MerchantListBean) result);
                    }
                    @Override
                    protected void onApiError(ApiException e) {
                        // 请求出错了，停止刷新
                        swipeLayout.setRefreshing(false);
                        // 去掉正在加载的头布局 显示错误的头布局
                        merchantAdapter.removeStatusView();
                        // Sending message 3 queues the error view on the handler instead of
                        // building it in this callback; removeStatusView first drops the loading
                        // view.
                        handler.sendEmptyMessage(3);
                        // 错误码为5001时清空encode
                        if (TextUtils.equals(e.getErrcode(), "5001")) {
                           // For error code 5001 the stored encode preference is replaced with an
                           // empty string.
                           PreferenceHelper.putString("encode", "");
                        }
                    }
                    @Override
                    public void onCompleted() {
                        swipeLayout.setRefreshing(false);
                        merchantAdapter.removeStatusView();
                    }
                    public void handleMerchantList(MerchantListBean bean){
                        if (bean != null) {
                            // This undoes the setEnabled(false) made by showErrorView.
                            if (!swipeLayout.isEnabled()){
                                swipeLayout.setEnabled(true);
                            }
                            List<MerchantListBean.ShopListBean> items = bean.getShopList();
                            // The empty view appears for an empty first page, or an empty page on
                            // an empty list; an empty later page on top of existing data falls
                            // through to the append branch.
                            if (items.size() == 0 && (shopList.size() == 0 || firstPageFlag == currentPage)){
                                // 当数据为空的时候显示头布局
                                shopList.clear();
                                // For example, a first-page response with zero items clears the
                                // list, resets the adapter and shows the no-shop view; with five
                                // items it clears, resets and then appends all five.
                                merchantAdapter.reset();
                                showEmptyView();
                            }else {
                                // 当数据不为空的时候
                                if (firstPageFlag == currentPage){
                                    // currentPage == firstPageFlag 时需清空 shopList
                                    shopList.clear();
                                    merchantAdapter.reset();
                                }
                                // 设置正在加载更多的尾布局，开始加载更多数据
                                merchantAdapter.setLoadingMore(true);
                                showFooter();
                                merchantAdapter.addData(items);
                                shopList.addAll(items);
                            }
                        }
                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the guarded register in onCreateView; because of setRetainInstance this runs
        // only when the fragment is finally destroyed, not on each view recreation.
        EventBus.getDefault().unregister(this);
    }

}
