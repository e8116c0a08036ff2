/*
 * Lets the user pick one coupon for an order and hands the choice back through an event, not
 * through an activity result. onCreate reads the extras, wires the no-coupon button and the list,
 * and then calls loadCoupons. loadCoupons fetches the order's usable cards into the list the
 * adapter shares. choose first writes the shared couponApplied flag, then posts the card on the
 * default EventBus, then finishes. A subscriber needs both the flag and the card to act on the
 * choice.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.adapter.CouponOrderAdapter;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.OrderCouponBean;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon picker of the order-confirm screen. It lists the coupons of the order (shop_id,
 * info_json) and marks coupon_id; a pick posts the card with BaseApplication.couponApplied true,
 * "不使用优惠券" posts an empty card with it false, and the screen closes.
 */
public class CouponOrderActivity extends BaseActivity {

    /**
     * The selected card id, read by CouponOrderAdapter to mark its row; -1 for none.
     */
    public int couponId = -1;

    /**
     * The adapter holds this same list, so loadCoupons refills it in place and only notifies;
     * assigning a new list here would leave the adapter showing the old one.
     */
    private List<OrderCouponBean.CardListBean> items = new ArrayList<>();
    private CouponOrderAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_order);
        ((TextView) findViewById(R.id.tv_title)).setText("选择优惠券");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extras bundle must be present, or the next line throws. A missing coupon_id falls
        // back to -1, so no row is marked.
        Bundle bundle = getIntent().getExtras();
        couponId = bundle.getInt("coupon_id", -1);
        findViewById(R.id.tv_no_coupon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CardListBean with no fields set is the empty card posted for no coupon.
                choose(new OrderCouponBean.CardListBean(), false);
            }
        });
        adapter = new CouponOrderAdapter(this, items);
        adapter.setOnItemClickListener(new CouponOrderAdapter.OnCouponOrderClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes items directly, so this relies on adapter positions
                // matching list positions one to one.
                choose(items.get(position), true);
            }
        });
        RecyclerView rvCoupon = findViewById(R.id.rv_coupon);
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.setAdapter(adapter);
        // The request starts only after the adapter is attached, so the notify in onNext reaches a
        // RecyclerView that is already bound.
        loadCoupons(bundle.getString("shop_id"), bundle.getString("info_json"));
    }

    private void loadCoupons(String shopId, String infoJson) {
        Map<String, String> params = new HashMap<>();
        // The server names differ from the extra names: shop_id is sent as shopid, and info_json
        // is sent unchanged as productListJson.
        params.put("shopid", shopId);
        params.put("productListJson", infoJson);
        ApiClient.getInstance().getOrderCoupons(SignUtil.signParams(params)).subscribe(new ErrorSubscriber<OrderCouponBean>() {
            @Override
            protected void onApiError(ApiException ex) {
                // On failure the list keeps its contents, which are empty on first load, and the
                // screen stays open, so the no-coupon button still works.
                showToast(ex.getDisplayMessage());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(OrderCouponBean orderCouponBean) {
                // Clearing first makes a repeated response replace the rows instead of appending
                // to them; a null card list leaves the list empty.
                items.clear();
                if (orderCouponBean.getCardList() != null) {
                    items.addAll(orderCouponBean.getCardList());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void choose(OrderCouponBean.CardListBean card, boolean use) {
        // Subscribers in EventBus's default posting mode run inside post, so the flag must be
        // written before the post for them to see it.
        BaseApplication.couponApplied = use;
        EventBus.getDefault().post(card);
        finish();
    }
}
