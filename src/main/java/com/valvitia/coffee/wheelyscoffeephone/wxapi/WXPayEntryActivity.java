/*
 * onCreate and onNewIntent both pass their intent to the IWXAPI, which calls back onReq or onResp
 * on this activity. The outcome comes from the server rather than from WeChat's errCode alone:
 * onResp posts the trade number and errCode signed, and the reply's paystatus chooses between the
 * completion screen and fail(). Either way the activity finishes.
 */
package com.valvitia.coffee.wheelyscoffeephone.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvitia.coffee.wheelyscoffeephone.activity.OrderCompleteActivity;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat Pay's result, which the WeChat app hands to this activity by the SDK's rule. The result is
 * reported with returnWxapppay for the trade number that the confirm screen stored under trade_no;
 * an order the server answers as paid opens OrderCompleteActivity as OrderConfirmActivity does,
 * anything else shows the failure and closes.
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the delivery being handled when WeChat reuses
        // this activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only the pay-by-WeChat response is acted on; any other response type is ignored here.
        if (resp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("tradeno", PreferenceHelper.getString("trade_no"));
        // The errCode goes out as a decimal string, for example 0 becomes "0" and a user cancel
        // (-2) becomes "-2", so the server also hears of failures and cancels.
        params.put("errCode", resp.errCode + "");
        // signParams runs after both entries are in, so the signature covers the trade number and
        // errCode.
        ApiClient.getInstance().returnWxapppay(SignUtil.signParams(params))
                .subscribe(new ErrorSubscriber<PaySuccessBean>() {
                    @Override
                    public void onNext(PaySuccessBean paySuccessBean) {
                        // Only the exact status "paid" counts as success; any other status, null
                        // included, takes the failure path.
                        if ("paid".equals(paySuccessBean.getPaystatus())) {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pay_bean", paySuccessBean);
                            openActivity(OrderCompleteActivity.class, bundle);
                            // The app-wide orderPlaced flag is set after the completion screen is
                            // opened and before this activity closes.
                            BaseApplication.orderPlaced = true;
                            finish();
                        } else {
                            fail("支付失败");
                        }
                    }

                    @Override
                    protected void onApiError(ApiException e) {
                        // Server and network errors alike show ErrorSubscriber's display message,
                        // then close the activity.
                        fail(e.getDisplayMessage());
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }

    /**
     * Shows the message, then finishes, so the user lands back on the screen beneath.
     */
    private void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
