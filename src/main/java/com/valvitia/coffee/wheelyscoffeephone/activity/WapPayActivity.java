package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.WapPayBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.WebCallBackBean;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;
import com.valvitia.coffee.wheelyscoffeephone.widgit.alipay.PayResult;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The payment page for an order that a site page asked to pay (extra wap_pay, a WapPayBean),
 * opened by WebViewPayActivity: the order's title and fee, and a row for each of the page's pay
 * methods. Alipay pays the order string that getAlipayParams gives for the tradeno, and a "9000"
 * result is reported with returnAlipay; once the server confirms, a WebCallBackBean marked success
 * sends WebViewPayActivity to the return URL and this page closes. Any other result leaves the
 * order unpaid and the page open.
 */
public class WapPayActivity extends BaseActivity {

    private WapPayBean payBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wap_pay);
        ((TextView) findViewById(R.id.tv_title)).setText("支付");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        payBean = (WapPayBean) getIntent().getSerializableExtra("wap_pay");
        ((TextView) findViewById(R.id.name)).setText(payBean.getOrdertitle());
        ((TextView) findViewById(R.id.pay_account)).setText("实付 " + payBean.getPayfee());
        List<String> methods = payBean.getPaymethod() == null ? Collections.<String>emptyList() : payBean.getPaymethod();
        View alipay = findViewById(R.id.rel_zfb);
        alipay.setVisibility(methods.contains("ALIPAY") ? View.VISIBLE : View.GONE);
        alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAlipayPay();
            }
        });
        View wechat = findViewById(R.id.rel_wechat);
        wechat.setVisibility(methods.contains("WEIXIN") ? View.VISIBLE : View.GONE);
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWechatPay();
            }
        });
    }

    private void startAlipayPay() {
        Map<String, String> params = new HashMap<>();
        params.put("tradeno", payBean.getTradeno());
        ApiClient.getInstance().getAlipayParams(SignUtil.signParams(params)).subscribe(new ErrorSubscriber<String>() {
            @Override
            protected void onApiError(ApiException e) {
                showConfirmDialog(e.getDisplayMessage());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(final String orderInfo) {
                // payV2 blocks until the payment UI returns, so it runs on a new thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final PayResult payResult = new PayResult(new PayTask(WapPayActivity.this).payV2(orderInfo, true));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                                    submitAlipayResult(payResult);
                                } else {
                                    Toast.makeText(WapPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }

    private void submitAlipayResult(PayResult payResult) {
        ApiClient.getInstance().returnAlipay(SignUtil.signParams(payResult.toParams())).subscribe(new ErrorSubscriber<PaySuccessBean>() {
            @Override
            protected void onApiError(ApiException e) {
                showConfirmDialog(e.getDisplayMessage());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(PaySuccessBean paySuccessBean) {
                payBean.setSuccess(true);
                EventBus.getDefault().post(new WebCallBackBean(payBean, null));
                finish();
            }
        });
    }

    /**
     * Checks for the WeChat app as OrderConfirmActivity.startWechatPay does. The API has no call
     * that gives a page order's WeChat prepay fields, so only the check is made.
     */
    private void startWechatPay() {
        String appId = "YOUR_WECHAT_APP_ID";
        com.tencent.mm.opensdk.openapi.IWXAPI api = com.tencent.mm.opensdk.openapi.WXAPIFactory.createWXAPI(this, appId);
        api.registerApp(appId);
        if (api.isWXAppInstalled() && api.getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            showConfirmDialog("网页订单暂不支持微信支付.");
        } else {
            showConfirmDialog("您还未安装微信客户端，无法使用微信支付.");
        }
    }
}
