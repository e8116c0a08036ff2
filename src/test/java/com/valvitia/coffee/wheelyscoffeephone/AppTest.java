package com.valvitia.coffee.wheelyscoffeephone;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseApplication;
import com.valvitia.coffee.wheelyscoffeephone.domain.PaySuccessBean;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserOrderBean;
import com.valvitia.coffee.wheelyscoffeephone.error.ApiException;
import com.valvitia.coffee.wheelyscoffeephone.model.GreenDBHelper;
import com.valvitia.coffee.wheelyscoffeephone.net.ErrorSubscriber;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.BackendStandIn;
import rx.Observable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs once per test JVM, and ApiClient points at it
 * (api.base_url). Each test starts with empty prefs, activity list, flags and EventBus, which the
 * app keeps in statics. Tests that change a member's data on the stand-in log in a new member with a
 * phone of their own (newMember); the seeded members of stubs/backend/data.json are only read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static BackendStandIn backend;

    @Before
    public void freshApp() throws Exception {
        if (backend == null) {
            backend = BackendStandIn.start(0);
        }
        System.setProperty("api.base_url", backend.baseUrl());
        setStatic(PreferenceHelper.class, "instance", null);
        setStatic(PreferenceHelper.class, "prefs", null);
        setStatic(EventBus.class, "defaultInstance", null);
        // the Discover cache's session, bound to the last test's database
        setStatic(GreenDBHelper.class, "instance", null);
        // ButterKnife turns clicks off until the main looper has run once after a click
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        BaseApplication.activities.clear();
        BaseApplication.orderPlaced = false;
        BaseApplication.shopOpen = false;
        BaseApplication.buyOneGetOne = false;
        BaseApplication.couponApplied = false;
        PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
        // what HomePageActivity stores on start, and SignUtil sends with every request
        PreferenceHelper.putString("version_code", "1.0.0");
        PreferenceHelper.putBoolean("first_open", false);
    }

    private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Stores the seeded member's session, as a login would. */
    protected static void logIn(String phone) {
        PreferenceHelper.putString("encode", BackendStandIn.memberEncode(phone));
    }

    /** Logs a new member in through the stand-in's SMS code, for tests that change its data. */
    protected static void newMember(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("login", "login");
        call(ApiClient.getInstance().sendDynamicCode(SignUtil.signParams(params)));
        params.put("code", backend.lastCode(phone));
        call(ApiClient.getInstance().loginByPhone(SignUtil.signParams(params)));
        logIn(phone);
    }

    /** As the Alipay SDK answers a payment: 9000, with the order's out_trade_no in result. */
    protected static Map<String, String> paid(String orderInfo) {
        Matcher tradeNo = Pattern.compile("\"out_trade_no\"\\s*:\\s*\"(\\w+)\"").matcher(orderInfo);
        tradeNo.find();
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"out_trade_no\":\"" + tradeNo.group(1) + "\"}}");
        return paid;
    }

    /** Places the cart for pickup with Alipay as DisOrderConfirmActivity does; it stays unpaid. */
    protected static PaySuccessBean place(String shopId, String cart) {
        Map<String, String> params = new HashMap<>();
        params.put("productListJson", cart);
        params.put("shopid", shopId);
        params.put("paymethod", "ALIPAY");
        params.put("category", "TAKE");
        return call(ApiClient.getInstance().confirmOrder(SignUtil.signParams(params)));
    }

    /** The member's newest order, from the order list. */
    protected static UserOrderBean newestOrder() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "0");
        params.put("maxnum", "5");
        List<UserOrderBean> orders = call(ApiClient.getInstance().getOrderList(SignUtil.signParams(params)));
        return orders.get(0);
    }

    /** Runs the call on the stand-in as the screens run it, and answers its result. */
    protected static <T> T call(Observable<T> call) {
        Object[] result = new Object[1];
        call.subscribe(new ErrorSubscriber<T>() {
            @Override
            protected void onApiError(ApiException e) {
                result[0] = new AssertionError(e.getDisplayMessage());
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onNext(T t) {
                result[0] = t;
            }
        });
        waitFor(() -> result[0] != null);
        if (result[0] instanceof AssertionError) {
            throw (AssertionError) result[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Clicks the view and runs what the click posted to the main looper. */
    protected static void click(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, while calls to the stand-in answer, until the condition holds (10 s at most). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }

    /** The screen that the activity started last, or null. */
    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The texts of the dialog shown last, or "" when none is showing. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the shown TextViews under the view, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
