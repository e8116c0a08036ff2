/*
 * Shows the result of a finished payment. It reads a PaySuccessBean from the launching intent,
 * fills in the product image, pickup time and pickup key, and offers two follow-on screens.
 * onCreate runs its steps in a fixed order (bind views, read extras, set up the toolbar and image
 * loader, then fill in data), because each step uses state that the one before it sets. Either
 * button opens the next screen with the shop and order identifiers and then closes this one.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;

public class OrderCompleteActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.goods_pic)
  ImageView goodsPic;
  @BindView(R.id.take_time)
  TextView takeTime;
  @BindView(R.id.take_key)
  TextView takeKey;
  @BindView(R.id.order_detail)
  TextView orderDetail;
  @BindView(R.id.order_again)
  TextView orderAgain;
  @BindView(R.id.tv_take_time)
  TextView tvTakeTime;

  /**
   * Null when the intent has no extras. In that case bindOrderData leaves every view as the layout
   * defines it.
   */
  private PaySuccessBean payBean;
  private String shopId, shopName, tradeNo;
  private ImageLoader imageLoader;

  @Override protected void onCreate(@Nullable final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_order_complete);
    ButterKnife.bind(this);
    readIntentExtras();
    initViews();
    bindOrderData();
  }

  /**
   * Both views share this handler and are told apart by id. Each branch finishes the activity
   * after starting the next one, so pressing back from there does not return to this screen.
   */
  @OnClick({ R.id.order_detail, R.id.order_again }) void toClick(TextView textView) {
    switch (textView.getId()) {
      case R.id.order_detail:
        Bundle bundle = new Bundle();
        bundle.putString("shop_id", shopId);
        bundle.putString("shop_name", shopName);
        bundle.putString("trade_no", tradeNo);
        // The detail screen also gets the trade number, which the order-again branch leaves out.
        openActivity(OrderDetailActivity.class, bundle);
        finish();
        break;
      case R.id.order_again:
        Bundle shopBundle = new Bundle();
        shopBundle.putString("shop_id", shopId);
        shopBundle.putString("shop_name", shopName);
        openActivity(PointOrderActivity.class, shopBundle);
        finish();
        break;
    }
  }

  private void readIntentExtras() {
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      payBean = (PaySuccessBean) bundle.getSerializable("pay_bean");
      shopId = payBean.getShopid();
      tradeNo = payBean.getTradeno();
      // The shop name is fixed here rather than read from the bean, so both target screens receive
      // this same value.
      shopName = "--.--";
    }
  }

  private void initViews() {
    // Removing the navigation icon leaves the toolbar with no back arrow on this screen.
    toolbar.setNavigationIcon(null);
    tvTitle.setText("\u8ba2\u5355\u5b8c\u6210");
    // Created here because bindOrderData, which runs next in onCreate, uses it.
    imageLoader = new ImageLoader(this);
  }

  private void bindOrderData() {
    if (payBean != null) {
      imageLoader.loadCircleImage(payBean.getCatekKeyimgurl(), R.mipmap.my_head, goodsPic);
      String takeTimeText = payBean.getTaketime();
      // The label and the value are shown or hidden together, so the label never appears without a
      // time.
      if (!TextUtils.isEmpty(takeTimeText)) {
        tvTakeTime.setVisibility(View.VISIBLE);
        takeTime.setVisibility(View.VISIBLE);
        // keep only the HH:mm part of the take time
        String brief = takeTimeText.substring(11, 16);
        takeTime.setText(brief);
      } else {
        tvTakeTime.setVisibility(View.GONE);
        takeTime.setVisibility(View.GONE);
      }
      // An empty or missing key leaves takeKey with whatever text the layout gives it.
      if (!TextUtils.isEmpty(payBean.getTakekey())) {
        takeKey.setText(payBean.getTakekey());
      }
    }
  }
}
