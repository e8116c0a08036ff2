/*
 * Shows the user's orders in a pull-to-refresh list, fetching them a page at a time from the
 * order-list API and switching among loading, list, no-data and error layouts. Every load ends in
 * loadOrders: view creation, retry and showing call it directly, while pull and load-more start
 * LoadOrdersTask, which waits in the background and then messages the handler to call it on the
 * handler's thread. Each response is merged into the shared orders list according to loadMode, and
 * pageNo picks the page to ask for. An API error comes back as an EventBus event that switches to
 * the error layout.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderDetailActivity;
import com.valvitia.coffee.wheelyscoffeephone.adapter.HomeOrderAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.DefaultHeader;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.FooterView;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页：订单
 */

public class HomeOrderFragment extends BaseFragment {

    /**
     * Posted on API failure and matched by onError, so the fragment is both sender and receiver of
     * this event.
     */
    public static final String ORDER_ERROR_EVENT = "order_error";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_home_order)
    RecyclerView rvHomeOrder;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.line_loading)
    LinearLayout lineLoading;
    @BindView(R.id.line_load_error)
    LinearLayout lineLoadError;
    @BindView(R.id.line_no_data)
    LinearLayout lineNoData;
    @BindView(R.id.try_again)
    RelativeLayout tryAgain;


    /**
     * Built in initViews; handleOrders sets its no-more-data flag and text and installs it on
     * springView again.
     */
    private FooterView footer;

    /**
     * Wraps the same orders list, so changes to orders show only after notifyDataSetChanged.
     */
    private HomeOrderAdapter adapter;

    /**
     * The hosting activity, set on each view creation; adapter, header and footer are all built from
     * it.
     */
    private Context context;
    /**
     * Values of loadMode: REFRESH_MODE makes handleOrders clear orders before adding a page, and
     * LOAD_MORE_MODE appends the page.
     */
    private static int REFRESH_MODE = 100;
    private static int LOAD_MORE_MODE = 200;

    /**
     * Shared with the adapter; holds every page loaded since the last refresh, in arrival order.
     */
    private List<UserOrderBean> orders = new ArrayList<>();

    /**
     * Zero-based page index sent as "pageNo"; reset to 0 on every refresh (view creation, pull,
     * retry, show) and incremented on every load-more, even when no request follows.
     */
    private int pageNo = 0;   //页数
    /**
     * Sent as maxnum; a returned page smaller than this marks the end of the list.
     */
    private int pageSize = 5;
    private int loadMode = LOAD_MORE_MODE;
    /**
     * Set by handleOrders when a page is empty or short, and cleared only when a full page
     * arrives; while it is set, onLoadMore sends no request.
     */
    private boolean noMoreData = false;


    public static HomeOrderFragment newInstance() {
        return new HomeOrderFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its orders, page and flags, across activity recreation, so
        // only the view is rebuilt.
        setRetainInstance(true);


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_order, container, false);
        // Fills the annotated view fields and wires the try_again click before initViews uses
        // them.
        ButterKnife.bind(this,view);
        context = getActivity();
        // Registered on the first view creation and unregistered only in onDestroy; the retained
        // instance creates its view again on a configuration change while still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initViews();
        // Loads the first page afresh, since a retained instance still holds the orders it listed
        // before its view was recreated.
        pageNo = 0;
        loadMode = REFRESH_MODE;
        loadOrders();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(String eventMsg){
        // Any other string event on the default bus is ignored; delivery is on the main thread, so
        // showState can change views here.
        if (eventMsg.equals(ORDER_ERROR_EVENT)){
            //显示加载失败
            showState(2);
        }
    }

    @OnClick(R.id.try_again)
    void tryAgain(){
        // Retrying reloads from the first page, as pull-to-refresh does.
        pageNo = 0;
        loadMode = REFRESH_MODE;
        loadOrders();
    }

    private void initViews() {
        // The loading layout stays up until the first response picks the list, no-data or error
        // layout.
        showState(3);
        //设置标题
        tvTitle.setText("订单");
        toolbar.setNavigationIcon(null);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvHomeOrder.setLayoutManager(manager);
        adapter = new HomeOrderAdapter(context, orders);

        rvHomeOrder.setAdapter(adapter);

        // 点击item订单详情
        adapter.setOnItemClickListener(new HomeOrderAdapter.HomeOrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                String trade_no = "";
                try {
                    // If reading the trade number throws, an empty trade_no is passed on.
                    trade_no = orders.get(position).getTradeno();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The shop id is turned into a string by concatenation.
                bundle.putString("shop_id", orders.get(position).getShopid() + "");
                bundle.putString("shop_name", orders.get(position).getOrdertitle());
                bundle.putString("trade_no", trade_no);

                openActivity(OrderDetailActivity.class, bundle);
            }
        });

        springView.setHeader(new DefaultHeader(context));
        footer = new FooterView(context);
        // Starts without the no-more-data footer; handleOrders turns it on once a short or empty
        // page arrives.
        footer.setNoMoreData(false);
        springView.setFooter(footer);

        //初始化
        initRefresh();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes the first page each time the fragment is shown again.
        if (!isHidden()){  //当对用户可见时
            pageNo = 0;
            loadMode = REFRESH_MODE;
            loadOrders();
        }
    }

    /**
     * 显示状态
     */
    private void showState(int state) {
        switch (state) {
            case 0: //加载数据
                springView.setVisibility(View.VISIBLE);
                lineNoData.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.GONE);
                lineLoading.setVisibility(View.GONE);
                break;
            case 1://无数据
                Log.i("无数据时的情况","集合大小" + orders + "请求参数" + pageSize
                        + "集合大小" + pageNo);
                springView.setVisibility(View.GONE);
                lineNoData.setVisibility(View.VISIBLE);
                lineLoadError.setVisibility(View.GONE);
                lineLoading.setVisibility(View.GONE);
                break;
            case 2://加载失败
                springView.setVisibility(View.GONE);
                lineNoData.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.VISIBLE);
                lineLoading.setVisibility(View.GONE);
                break;
            case 3://加载中
                springView.setVisibility(View.GONE);
                lineNoData.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.GONE);
                lineLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Created without a Looper, so it runs on the thread that builds the fragment; background
     * threads send it 1 to start a request and 2 to stop the refresh and load-more spinners.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:  //加载刷新数据
                    loadOrders();
                    break;
                case 2:  //没有更多数据，结束加载
                    springView.finishRefreshAndLoad();
                    springView.getFooter();
                    break;
            }
        }
    };

    /**
     * 初始化刷新控件
     */
    private void initRefresh() {
        springView.setType(SpringView.RefreshType.FOLLOW);
        springView.setListener(new SpringView.Listener() {

            @Override
            public void onRefresh() {
                // Waits one second, then the task waits another second, so a pull sends its
                // request about two seconds later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 0;
                        loadMode = REFRESH_MODE;
                        new LoadOrdersTask().execute();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                //加载更多数据
                pageNo++;
                // The page counter is advanced even when no request follows; a retry or show
                // starts again at page 0.
                if(noMoreData){  //没更多数据了
                    new Thread(){
                        @Override
                        public void run() {
                            // Pauses briefly before ending the spinner; the message moves that
                            // work back to the handler's thread.
                            SystemClock.sleep(500);
                            handler.sendEmptyMessage(2);
                        }
                    }.start();
                } else {
                    loadMode = LOAD_MORE_MODE;
                    new LoadOrdersTask().execute();

                }
            }
        });

        springView.setHeader(new DefaultHeader(context));
        springView.setFooter(new FooterView(context));
    }

    /**
     * 异步刷新
     */
    class LoadOrdersTask extends AsyncTask<Void, Integer, LinearLayout> {
        @Override
        protected LinearLayout doInBackground(Void... params) {
            // The sleep runs off the main thread; the request itself is made by the handler, not
            // here.
            try {
                Thread.sleep(1000);
                handler.sendEmptyMessage(1);

            } catch (InterruptedException e) {
                Log.e("msg", "GetDataTask:" + e.getMessage());
            }
            return null;
        }
    }


    /**
     * 加载数据
     */
    private void loadOrders() {

        // For page 2 with pageSize 5 this gives pageNo=2 and maxnum=5, both as decimal strings;
        // the map returned by SignUtil.signParams is what gets sent.
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", pageNo + "");
        params.put("maxnum", pageSize + "");
        params = SignUtil.signParams(params);
        ApiClient.getInstance().getOrderList(params)
                .subscribe(new ErrorSubscriber<List<UserOrderBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Failures go through EventBus rather than showState, and onError then shows
                    // the error layout on the main thread.
                    @Override
                    protected void onApiError(ApiException e) {
                        //加载失败  显示加载失败页面
                        EventBus.getDefault().post(ORDER_ERROR_EVENT);
                    }

                    @Override
                    public void onNext(List<UserOrderBean> pageOrders) {
                        handleOrders(pageOrders);
                    }

                    public void handleOrders(List<UserOrderBean> pageOrders) {
                        // Refresh replaces the list, while load-more appends to it.
                        if (REFRESH_MODE == loadMode) {  //刷新
                            orders.clear();
                        }

                        // An empty page shows the no-data layout only when no orders are loaded;
                        // in load-more mode the orders already loaded stay shown.
                        if (pageOrders == null || pageOrders.size() == 0) { //没加载到数据
                            //显示无数据
                            showState(orders.isEmpty() ? 1 : 0);
                            // An empty page ends the list, so a later load-more sends no request.
                            noMoreData = true;
                            footer.setNoMoreData(true);
                            springView.setFooter(footer);
                            springView.finishRefreshAndLoad();

                        } else {    //加载到数据
                            //显示正常页面
                            showState(0);

                            orders.addAll(pageOrders);
                            //不满一页显示没有更多数据了
                            if (pageOrders.size() < pageSize) {
                                noMoreData = true;
                                footer.setNoMoreData(true);
                                footer.setNoMoreText("没有更多订单了");
                                springView.setFooter(footer);
                            } else {
                                noMoreData = false;
                                footer.setNoMoreData(false);
                            }
                            // Stops whichever spinner, refresh or load-more, started this request.
                            springView.finishRefreshAndLoad();
                        }

                        if (orders != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreateView, so the retained instance stays registered until
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
