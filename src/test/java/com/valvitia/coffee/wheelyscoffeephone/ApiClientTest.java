/*
 * Each test makes a real call through ApiClient to BackendStandIn and catches the ApiException
 * that ErrorSubscriber hands to onApiError. The tests cover server errors, an HTTP failure, an
 * unreadable body, no server at all, and a bad signature. A successful call gives no exception, so
 * errorOf then fails on waitFor's 10 s limit.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.domain.MerchantListBean;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.error.ErrorCode;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import backend.BackendStandIn;
import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** How failures of the server reach a screen's subscriber, through ApiClient and ErrorMapper. */
public class ApiClientTest extends AppTest {

    @Test
    public void serverErrorKeepsItsCodeAndMessage() {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", "13900000301");
        // A code that the backend never sent, so it answers CODE_ERROR with its own message.
        params.put("code", "0000000");
        params.put("login", "login");
        ApiException e = errorOf(ApiClient.getInstance().loginByPhone(SignUtil.signParams(params)));
        assertEquals(BackendStandIn.CODE_ERROR, e.getErrcode());
        assertEquals("验证码错误", e.getDisplayMessage());
    }

    @Test
    public void httpErrorBadBodyAndNoServerMapToTheirErrors() throws Exception {
        backend.setDown(true);
        try {
            // With the backend down the HTTP failure maps to PARAM_ERROR.
            assertEquals(ErrorCode.PARAM_ERROR, errorOf(banners()).getErrcode());
        } finally {
            backend.setDown(false);
        }
        backend.setGarbled(true);
        try {
            // A garbled body maps to DATA_PARSE_ERROR.
            assertEquals(ErrorCode.DATA_PARSE_ERROR, errorOf(banners()).getErrcode());
        } finally {
            backend.setGarbled(false);
        }
        // The port is kept so the restarted backend answers at the api.base_url already set. The
        // static field is replaced in finally, so later tests use the new instance.
        int port = backend.port();
        backend.stop();
        try {
            assertEquals(ErrorCode.NETWORK_ERROR, errorOf(banners()).getErrcode());
        } finally {
            backend = BackendStandIn.start(port);
        }
    }

    @Test
    public void wrongSignIsRefused() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "WECHAT_INDEX");
        params = SignUtil.signParams(params);
        // Changed after signing, so the signature no longer matches the parameters sent.
        params.put("type", "SHOP");
        assertEquals(BackendStandIn.SIGN_ERROR, errorOf(ApiClient.getInstance().getBanners(params)).getErrcode());
    }

    @Test
    public void aShopListCanBeHandedOnAsSerializable() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("citycode", "310000");
        MerchantListBean shops = call(ApiClient.getInstance().getShops(SignUtil.signParams(params)));
        assertFalse(shops.getShopList().isEmpty());
        // writeObject throws NotSerializableException if any nested object isn't Serializable,
        // which fails the test.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(shops);
    }

    private static Observable<?> banners() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "WECHAT_INDEX");
        return ApiClient.getInstance().getBanners(SignUtil.signParams(params));
    }

    private static ApiException errorOf(Observable<?> call) {
        // A one-element array lets the anonymous subscriber hand the exception back.
        final ApiException[] error = new ApiException[1];
        call.subscribe(new ErrorSubscriber<Object>() {
            @Override
            protected void onApiError(ApiException e) {
                error[0] = e;
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(Object o) {
            }
        });
        waitFor(() -> error[0] != null);
        return error[0];
    }
}
