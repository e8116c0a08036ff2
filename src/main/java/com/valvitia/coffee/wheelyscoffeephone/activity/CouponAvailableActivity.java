/*
 * Shows the user's usable coupons in a pull-to-refresh list, fetched page by page from
 * ApiClient.getCardList with signed pageNo and maxnum parameters. onCreate binds the
 * views, shows the loading panel and starts the first load. Pulling down resets pageNo and
 * reloads; pulling up advances pageNo and appends. Both gestures go through
 * CouponAvailableLoadTask, which waits on a background thread and then posts to uiHandler, so
 * loadData always starts on the main thread. The fields coupons, pageNo, loadMode and noMoreData
 * carry state from the gesture that starts a request to onNext, which applies the result and picks
 * one of four panels through showState.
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
import com.valvitia.coffee.wheelyscoffeephone.adapter.CouponAvailableAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.CouponBean;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.DefaultFooter;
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
 * 可用优惠券界面
 *
 */

public class CouponAvailableActivity extends BaseActivity {

    @BindView(R.id.available_coupon)
    RecyclerView availableCoupon;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.no_coupon)
    TextView noCoupon;
    @BindView(R.id.line_no_coupon)
    LinearLayout lineNoCoupon;

    @BindView(R.id.line_load_error)
    LinearLayout lineLoadError;
    @BindView(R.id.line_loading)
    LinearLayout lineLoading;
    @BindView(R.id.try_again)
    RelativeLayout tryAgain;

    /**
     * Passed to CouponAvailableAdapter in initViews. It is only changed in place, by clear and
     * addAll in onNext, and each change is followed by notifyDataSetChanged.
     */
    private List<CouponBean> coupons=new ArrayList<>();
    private CouponAvailableAdapter couponAdapter;
    /**
     * Page index sent as pageNo. It is 0 for the first page, reset to 0 on pull-down and retry and
     * raised by one on each pull-up.
     */
    private int pageNo=0;
    /**
     * Sent as maxnum and also used as the end-of-data test in onNext: a page with fewer than 10
     * items is treated as the last one.
     */
    private int pageSize=10;
    /**
     * Tells onNext whether to clear the held coupons (REFRESH_MODE) or append to them
     * (LOAD_MORE_MODE). It starts as LOAD_MORE_MODE, so the load from onCreate appends to the
     * empty list.
     */
    private int loadMode= LOAD_MORE_MODE;
    private DefaultFooter loadMoreFooter;
    /**
     * Set by onNext when a short page arrives. While it is true, onLoadMore sends no request and
     * only ends the footer animation.
     */
    private boolean noMoreData=false;
    private static int REFRESH_MODE =100;
    private static int LOAD_MORE_MODE=200;
    /**
     * The string onApiError hands to EventBus.getDefault().post, and the only value onError reacts to.
     */
    public static final String COUPON_ERROR_EVENT="coupon_error";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_available_coupon);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        loadData();

    }

    /**
     * Runs on the main thread for String events delivered to this subscriber. Any other string is
     * ignored; a match shows the load-error panel (state 2).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(String error) {
        if (error.equals(COUPON_ERROR_EVENT)) {
            showState(2);
        }
    }

    /**
     * Retry from the error panel. Like a pull-down, it goes back to the first page in REFRESH_MODE,
     * so the reload replaces the held coupons from the start.
     */
    @OnClick(R.id.try_again)
    void tryAgain() {
        pageNo = 0;
        loadMode = REFRESH_MODE;
        loadData();
    }

    /**
     * One handler for two views, told apart by view id: tv_right opens CouponInstructionActivity
     * and no_coupon opens CouponHistoryActivity.
     */
    @OnClick({R.id.tv_right, R.id.no_coupon})
    void onInstructionOrHistoryClick(TextView textView) {
        switch (textView.getId()) {
            case R.id.tv_right:
                openActivity(CouponInstructionActivity.class);
                break;
            case R.id.no_coupon:
                openActivity(CouponHistoryActivity.class);
                break;
        }
    }
    /**
     * Uses the bound views, so it must run after ButterKnife.bind. It must also run before
     * loadData, so that couponAdapter and loadMoreFooter exist when onNext uses them.
     */
    private void initViews() {
        tvTitle.setText("优惠券");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("使用说明");
        // The loading panel stays up until onNext or onError picks another state.
        showState(3);
        LinearLayoutManager layoutManager=new LinearLayoutManager(currentActivity);
        availableCoupon.setLayoutManager(layoutManager);
        couponAdapter=new CouponAvailableAdapter(currentActivity,coupons);
        availableCoupon.setAdapter(couponAdapter);
        springView.setHeader(new DefaultHeader(currentActivity));
        // Kept in a field because onNext changes its no-more flag and attaches it again.
        loadMoreFooter = new DefaultFooter(currentActivity);
        loadMoreFooter.setNoMoreData(false);
        springView.setFooter(loadMoreFooter);
        setupSpringView();

    }

    // 0: list shown, 1: no coupons, 2: load error, 3: loading
    private void showState(int state) {
        // After each call exactly one of the four panels is visible. Any other value leaves
        // visibility unchanged.
        switch (state) {
            case 0:
                springView.setVisibility(View.VISIBLE);
                lineNoCoupon.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.GONE);
                lineLoading.setVisibility(View.GONE);
                break;
            case 1:
                springView.setVisibility(View.GONE);
                lineNoCoupon.setVisibility(View.VISIBLE);
                lineLoadError.setVisibility(View.GONE);
                lineLoading.setVisibility(View.GONE);
                break;
            case 2:
                springView.setVisibility(View.GONE);
                lineNoCoupon.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.VISIBLE);
                lineLoading.setVisibility(View.GONE);
                break;
            case 3:
                springView.setVisibility(View.GONE);
                lineNoCoupon.setVisibility(View.GONE);
                lineLoadError.setVisibility(View.GONE);
                lineLoading.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * After installing the listener, this sets a new header and a plain FooterView, replacing the
     * ones set in initViews. loadMoreFooter is attached again only when onNext calls setFooter
     * with it.
     */
    private void setupSpringView() {
        springView.setType(SpringView.RefreshType.FOLLOW);
        springView.setListener(new SpringView.Listener() {

            @Override
            public void onRefresh() {
                // Waits 1 s on the main thread, then the task waits another 1 s in the background,
                // so a pull-down reaches loadData about 2 s after release.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo = 0;
                        loadMode = REFRESH_MODE;
                        new CouponAvailableLoadTask().execute();

                    }
                }, 1000);

            }

            @Override
            public void onLoadMore() {

                // pageNo rises on every pull-up, including pulls that send no request. Only a
                // refresh or a retry sets it back to 0.
                pageNo++;
                if(noMoreData){
                    // No request is sent here: a short-lived thread sleeps 500 ms, then sends
                    // message 2 so uiHandler ends the pull animation on the main thread.
                    new Thread() {
                        public void run() {
                            SystemClock.sleep(500);
                            uiHandler.sendEmptyMessage(2);
                        };
                    }.start();;
                }else{
                    loadMode = LOAD_MORE_MODE;
                    new CouponAvailableLoadTask().execute();
                }

            }

        });
        // ******header设置
        springView.setHeader(new DefaultHeader(currentActivity));
        // *******footer设置
        springView.setFooter(new FooterView(currentActivity));
    }

    /**
     * Its result is always null. It only delays 1 s off the main thread and then posts message 1.
     * An AsyncTask can execute only once, so every gesture creates a new instance.
     */
    class CouponAvailableLoadTask extends AsyncTask<Void, Void, LinearLayout> {

        @Override
        protected LinearLayout doInBackground(Void... voids) {
            return waitThenRequest(voids);
        }

        protected LinearLayout waitThenRequest(Void... voids) {
            try {
                Thread.sleep(1000);
                uiHandler.sendEmptyMessage(1);
            } catch (InterruptedException e) {
                // If the sleep is interrupted, message 1 is never sent, so no request starts and
                // the spring view is not told to finish.
                Log.e("msg", "GetDataTask:" + e.getMessage());
            }
            return null;
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so
     * handleMessage runs on the main thread. Message 1 starts loadData; message 2 ends the refresh
     * or load animation without loading.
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
     * Turns pageNo and pageSize into strings, signs them with SignUtil.signParams and subscribes
     * to the coupon call. Results go to onNext, API failures to onApiError, and onCompleted does
     * nothing.
     */
    private void loadData(){
        Map<String, String> inPutParams = new HashMap<>();
        inPutParams.put("pageNo",pageNo+"");
        inPutParams.put("maxnum",pageSize+"");
        ApiClient.getInstance().getCardList(SignUtil.signParams(inPutParams))
                .subscribe(new ErrorSubscriber<List<CouponBean>>() {
                    @Override
                    protected void onApiError(ApiException e) {

                        // The views are not touched here; onError is the subscriber that shows
                        // state 2 for this string.
                        EventBus.getDefault().post(COUPON_ERROR_EVENT);

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(List<CouponBean> pageCoupons) {
                        // The empty panel is chosen only when the page is null or empty and the
                        // held list is empty or about to be replaced by a refresh. For example, an
                        // empty second page after ten coupons keeps the list visible.
                        if((pageCoupons==null||pageCoupons.size()==0)&&(coupons.size()==0||REFRESH_MODE ==loadMode)){
                            showState(1);
                        }

                        if(REFRESH_MODE ==loadMode){
                            coupons.clear();
                        }
                        // On an empty page the footer is marked as having no more data,
                        // loadMoreFooter is attached again and the pull animation ends. noMoreData
                        // itself is left unchanged.
                        if(pageCoupons==null||pageCoupons.size()==0){
                            loadMoreFooter.setNoMoreData(true);
                            springView.setFooter(loadMoreFooter);
                            springView.finishRefreshAndLoad();
                        }else{
                            showState(0);
                        coupons.addAll(pageCoupons);

                            // A short page ends paging. For example, 7 of 10 sets noMoreData,
                            // while exactly 10 keeps pull-up loading on even if the next page
                            // turns out to be empty.
                            if (pageCoupons.size() < pageSize) {

                            noMoreData=true;
                            loadMoreFooter.setNoMoreData(true);
                                springView.setFooter(loadMoreFooter);

                        }else{
                            noMoreData=false;
                            loadMoreFooter.setNoMoreData(false);
                        }

                        springView.finishRefreshAndLoad();


                    }
                        // Runs on every result, so a refresh that cleared the list and got an
                        // empty page also redraws.
                        if(coupons !=null){
                            couponAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the EventBus.getDefault().register(this) call in onCreate, and made after the superclass has
        // finished.
        EventBus.getDefault().unregister(this);
    }
}
