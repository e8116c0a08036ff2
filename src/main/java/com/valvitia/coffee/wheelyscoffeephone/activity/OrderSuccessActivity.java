/*
 * Shows a finished order split into a take list and a takeaway list, each in its own RecyclerView
 * section that is hidden when empty. The data comes only from the "pay_bean" Serializable extra
 * read in loadExtras, which must run before initViews builds the adapters. Two buttons lead to the
 * order's detail screen or to OrderCommentActivity, passing the trade number under the key that
 * screen reads. Both buttons close this screen.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.OrderSuccessAdapter;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.widgit.DividerLinerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class OrderSuccessActivity extends BaseActivity {
    @BindView(R.id.order_detail)
    TextView orderDetail;
    @BindView(R.id.order_again)
    TextView orderAgain;
    @BindView(R.id.rv_post)
    RecyclerView rvPost;
    @BindView(R.id.line_post)
    LinearLayout linePost;
    @BindView(R.id.rv_take)
    RecyclerView rvTake;
    @BindView(R.id.line_take)
    LinearLayout lineTake;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * shopName is not taken from the bean; loadExtras sets a placeholder, and that placeholder is
     * what the detail screen receives.
     */
    private String shopId;
    private String shopName;
    private String tradeNo;
    private PaySuccessBean payBean;

    private OrderSuccessAdapter takeAdapter, postAdapter;

    /**
     * These lists start empty, so a section hides and its adapter still gets a non-null list when
     * the bean lacks that list.
     */
    private List<PaySuccessBean.GoodsBean> takeList = new ArrayList<>();
    private List<PaySuccessBean.GoodsBean> postList = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_success);
        ButterKnife.bind(this);
        loadExtras();
        initViews();
    }

    /**
     * One handler serves both buttons, which it tells apart by view id; each case opens the next
     * screen and then finishes this one.
     */
    @OnClick({R.id.order_detail, R.id.order_again})
    void toClick(TextView textView) {
        switch (textView.getId()) {
            case R.id.order_detail:
                Bundle bundle = new Bundle();
                bundle.putString("shop_id", shopId);
                bundle.putString("shop_name", shopName);
                bundle.putString("trade_no", tradeNo);
                openActivity(OrderDetailActivity.class, bundle);
                finish();
                break;
            case R.id.order_again:
                Bundle commentBundle = new Bundle();
                commentBundle.putString("trade_no", tradeNo);
                openActivity(OrderCommentActivity.class, commentBundle);
                finish();
                break;

        }
    }

    private void loadExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The shop id, trade number and lists come from this bean; each list is replaced only
            // when the bean's list is non-null.
            payBean = (PaySuccessBean) bundle.getSerializable("pay_bean");
            shopId = payBean.getShopid();
            tradeNo = payBean.getTradeno();
            shopName = "--.--";
            if (payBean.getTakeList() != null) {
                takeList = payBean.getTakeList();
            }
            if (payBean.getTakeawayList() != null) {
                postList = payBean.getTakeawayList();
            }
        }
    }

    private void initViews() {
        tvTitle.setText("订单完成");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Sections are shown or hidden from the list sizes before the adapters are attached, so an
        // empty list leaves its header hidden.
        if (takeList.size() > 0) {
            lineTake.setVisibility(View.VISIBLE);
        } else {
            lineTake.setVisibility(View.GONE);
        }
        if (postList.size() > 0) {
            linePost.setVisibility(View.VISIBLE);
        } else {
            linePost.setVisibility(View.GONE);
        }

        //take
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager can be
        // attached to only one RecyclerView; both use the same divider drawable.
        rvTake.setLayoutManager(manager);
        rvTake.addItemDecoration(new DividerLinerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.recyclerview_divider)));
        takeAdapter = new OrderSuccessAdapter(this, takeList);
        rvTake.setAdapter(takeAdapter);
        //post
        LinearLayoutManager managerPost = new LinearLayoutManager(this);
        rvPost.setLayoutManager(managerPost);
        rvPost.addItemDecoration(new DividerLinerItemDecoration(this, LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(this, R.drawable.recyclerview_divider)));
        postAdapter = new OrderSuccessAdapter(this, postList);
        rvPost.setAdapter(postAdapter);
    }

    /**
     * Applies the fade transition on every close, including the two button paths.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
