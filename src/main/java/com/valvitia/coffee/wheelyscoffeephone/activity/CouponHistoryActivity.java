/*
 * Shows past coupons in a pull-to-refresh list loaded from ApiClient.getCardListHistory. Requests,
 * gestures and states work as on the available-coupon screen, but with a page size of 500, three
 * panels instead of four and its own end-of-list text. onCreate binds the views, sets up the list
 * and starts the first load. Pull-down resets pageNo and reloads; pull-up advances it. Gestures
 * reach loadData through CouponHistoryLoadTask, which waits off the main thread and posts to
 * uiHandler, and onNext then updates the shared fields coupons, noMoreData and the footer.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.CouponHistoryAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.CouponBean;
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
 * 历史优惠券页面
 *
 */

public class CouponHistoryActivity extends BaseActivity {

    @BindView(R.id.available_coupon)
    RecyclerView availableCoupon;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.line_no_coupon)
    LinearLayout lineNoCoupon;
    @BindView(R.id.line_load_error)
    LinearLayout lineLoadError;
    @BindView(R.id.try_again)
    RelativeLayout tryAgain;
    /**
     * Passed to CouponHistoryAdapter in initViews, and changed only in place by clear and addAll
     * in onNext.
     */
    private List<CouponBean> coupons=new ArrayList<>();
    private CouponHistoryAdapter couponAdapter;
    private int pageNo=0;
    /**
     * Sent as maxnum. In onNext a page of fewer than 500 entries ends the list; for example, 120
     * entries set noMoreData.
     */
    private int pageSize=500;
    /**
     * Starts as LOAD_MORE_MODE, so the request from onCreate appends, and an empty first result
     * does not choose the empty panel.
     */
    private int loadMode= LOAD_MORE_MODE;
    private FooterView loadMoreFooter;
    /**
     * While true, onLoadMore sends no request and only ends the footer animation.
     */
    private boolean noMoreData=false;
    private static int REFRESH_MODE =100;
    private static int LOAD_MORE_MODE=200;
    /**
     * Differs from the available screen's string, so each screen's onError reacts only to its own
     * failures.
     */
    public static final String HISTORY_ERROR_EVENT="history_error";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_coupon);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        loadData();
    }
    /**
     * Runs on the main thread for delivered String events and shows the error panel only for
     * HISTORY_ERROR_EVENT.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(String error) {
        if (error.equals(HISTORY_ERROR_EVENT)) {
            showState(2);
        }
    }

    /**
     * Reloads from the first page in REFRESH_MODE, so held coupons are replaced from the start.
     */
    @OnClick(R.id.try_again)
    void tryAgain() {
        pageNo = 0;
        loadMode = REFRESH_MODE;
        loadData();
    }
    /**
     * Uses the bound views, so it runs after ButterKnife.bind. It creates couponAdapter on the
     * shared coupons list and loadMoreFooter before loadData can reach onNext.
     */
    private void initViews() {
        tvTitle.setText("历史优惠券");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        LinearLayoutManager layoutManager=new LinearLayoutManager(currentActivity);
        availableCoupon.setLayoutManager(layoutManager);
        couponAdapter=new CouponHistoryAdapter(currentActivity,coupons);
        availableCoupon.setAdapter(couponAdapter);
        couponAdapter.setOnItemClickListener(new CouponHistoryAdapter.OnCouponClickListener() {
            @Override
            public void onItemClick(View view, CouponBean couponBean) {
            }
        });
        springView.setHeader(new DefaultHeader(currentActivity));
        loadMoreFooter = new FooterView(currentActivity);
        loadMoreFooter.setNoMoreData(false);
        springView.setFooter(loadMoreFooter);
        setupSpringView();
    }
    // 0: list shown, 1: no coupons, 2: load error
    private void showState(int state) {
        // Each of the three states leaves exactly one of the spring view, empty panel and error
        // panel visible. Other values change nothing.
        switch (state) {
            case 0:
                springView.setVisibility(View.VISIBLE);
                lineNoCoupon.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.GONE);
                break;
            case 1:
                springView.setVisibility(View.GONE);
                lineNoCoupon.setVisibility(View.VISIBLE);
                lineLoadError.setVisibility(View.GONE);
                break;
            case 2:
                springView.setVisibility(View.GONE);
                lineNoCoupon.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * After installing the listener, this sets a new header and a new FooterView, replacing the
     * ones from initViews. loadMoreFooter is attached again only in onNext.
     */
    private void setupSpringView() {
        springView.setType(SpringView.RefreshType.FOLLOW);
        springView.setListener(new SpringView.Listener() {

            @Override
            public void onRefresh() {
                // One second here plus one second in the task's background sleep before loadData
                // runs.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 0;
                        loadMode = REFRESH_MODE;
                        new CouponHistoryLoadTask().execute();

                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {

                // Raised on every pull-up, including pulls that send no request; a refresh or a
                // retry resets it to 0.
                pageNo++;
                if(noMoreData){
                    // No request is sent: after 500 ms, message 2 makes uiHandler end the pull
                    // animation on the main thread.
                    new Thread() {
                        public void run() {
                            SystemClock.sleep(500);
                            uiHandler.sendEmptyMessage(2);
                        };
                    }.start();;
                }else{
                loadMode = LOAD_MORE_MODE;
                new CouponHistoryLoadTask().execute();
            }

            }

        });
        // ******header设置
        springView.setHeader(new DefaultHeader(currentActivity));
        // *******footer设置
        springView.setFooter(new FooterView(currentActivity));
    }

    /**
     * Returns null. It only sleeps 1 s in the background and then posts message 1, so loadData
     * starts on the main thread. A new instance is needed per gesture because an AsyncTask runs
     * once.
     */
    class CouponHistoryLoadTask extends AsyncTask<Void, Void, LinearLayout> {

        @Override
        protected LinearLayout doInBackground(Void... voids) {
            return waitThenRequest(voids);
        }

        protected LinearLayout waitThenRequest(Void... voids) {
            try {
                Thread.sleep(1000);
                uiHandler.sendEmptyMessage(1);
            } catch (InterruptedException e) {
                // If interrupted, message 1 is not sent, so no request starts and the animation is
                // not finished.
                Log.e("msg", "GetDataTask:" + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Created with the no-argument constructor during activity construction, so it handles
     * messages on the main thread. Message 1 loads; message 2 only finishes the animation.
     */
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadData();
                    break;
                case 2:
                    springView.finishRefreshAndLoad();
                    springView.getFooter();
                    break;
            }
        }
    };

    /**
     * Signs the pageNo and maxnum strings with SignUtil.signParams and subscribes. Results go to
     * onNext and API failures to onApiError.
     */
    private void loadData(){
        Map<String, String> inPutParams = new HashMap<>();
        inPutParams.put("pageNo",pageNo+"");
        inPutParams.put("maxnum",pageSize+"");
        ApiClient.getInstance().getCardListHistory(SignUtil.signParams(inPutParams))
                .subscribe(new ErrorSubscriber<List<CouponBean>>() {
                    @Override
                    protected void onApiError(ApiException e) {

                        // onError is the subscriber that shows state 2 for this string.
                        EventBus.getDefault().post(HISTORY_ERROR_EVENT);

                    }

                    @Override
                    public void onCompleted() {

                    }
                    @Override
                    public void onNext(List<CouponBean> pageCoupons) {
                        // Only a refresh can choose the empty panel: the list is cleared, and a
                        // null or empty page then shows state 1.
                        if(REFRESH_MODE ==loadMode){
                            coupons.clear();
                            if(pageCoupons==null||pageCoupons.size()==0){
                                showState(1);
                            }
                        }
                    // On an empty page the footer is marked as having no more data and attached
                    // again, and the pull animation ends. noMoreData is left as it was.
                    if(pageCoupons==null||pageCoupons.size()==0){

                                loadMoreFooter.setNoMoreData(true);
                                springView.setFooter(loadMoreFooter);
                        springView.finishRefreshAndLoad();
                    }else{
                        showState(0);
                        coupons.addAll(pageCoupons);
                        // Fewer than 500 entries, for example 120, ends paging and sets the
                        // no-more text. Exactly 500 keeps pull-up loading on.
                        if (pageCoupons.size() < pageSize) {

                            noMoreData=true;
                                loadMoreFooter.setNoMoreData(true);
                            loadMoreFooter.setNoMoreText("没有更多历史优惠券了");
                                springView.setFooter(loadMoreFooter);


                        }else{
                            noMoreData=false;
                            loadMoreFooter.setNoMoreData(false);
                                               }

               springView.finishRefreshAndLoad();


           }
                        // Runs after every result, so a cleared list is redrawn even when the page
                        // was empty.
                        if(coupons !=null){
                            couponAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus.getDefault().register(this) call in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
