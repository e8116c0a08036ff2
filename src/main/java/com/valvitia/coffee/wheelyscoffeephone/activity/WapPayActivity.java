package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.domain.WapPayBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.WebCallBackBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The WAP payment page for an order that a site page asked to pay (extra wap_pay, a WapPayBean),
 * opened by WebViewPayActivity. No payment service can be reached from here, so the page shows
 * the order as unpaid. Closing it posts a WebCallBackBean without a pay result: the order stays
 * unpaid and WebViewPayActivity keeps its page (a result that is neither paid nor a login would
 * open this page again).
 */
public class WapPayActivity extends BaseActivity {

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
        WapPayBean payBean = (WapPayBean) getIntent().getSerializableExtra("wap_pay");
        String text = getString(R.string.wap_pay_unpaid, payBean.getOrdertitle(), payBean.getPayfee());
        ((WebView) findViewById(R.id.web_pay)).loadDataWithBaseURL(null,
                "<p>" + TextUtils.htmlEncode(text) + "</p>", "text/html", "utf-8", null);
    }

    @Override
    public void finish() {
        EventBus.getDefault().post(new WebCallBackBean(null, null));
        super.finish();
    }
}
