/*
 * Covers the My tab of the home screen and the screens reached from it: the coupon lists, the
 * coupon instructions, settings, about and the help centre. Tests log in with logIn or newMember
 * and put the user name into preferences. They then move between screens with myTab and open, and
 * open checks each requested intent's target class before starting it. The coupon tests wait on
 * adapter counts and on which of the loading, error, empty and list views is visible.
 * backend.setDown makes requests fail and is reset in a finally block. pull reaches the list's
 * refresh listener by reflection, so paging runs without a gesture.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.activity.AboutActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponAvailableActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponHistoryActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponInstructionActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.HelpCenterActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.LoginCodeActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.SettingActivity;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The My tab: profile, coupons, settings and help centre (issue 11, jobs J21 to J26).
 */
public class MyTabTest extends AppTest {

    @Test
    @Config(qualifiers = "h1000dp")
    public void loggedInTabShowsTheNameAndTheUsableCoupons() {
        logIn("13800000001");
        // Set after logIn and before the tab starts, so the tab finds the name when it builds.
        PreferenceHelper.putString("user_name", "小林");
        HomePageActivity home = myTab();
        assertEquals("小林", ((TextView) home.findViewById(R.id.user_name)).getText().toString());

        click(home.findViewById(R.id.rel_coupon));
        Activity coupons = open(home, CouponAvailableActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.available_coupon);
        // This member has three usable coupons. idle lets the rows bind before texts reads them.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        idle();
        String shown = texts(list);
        assertTrue(shown, shown.contains("满30减5元券") && shown.contains("10元无门槛券") && shown.contains("满60减15元券"));
        // The threshold is shown as a float, 30.0, after a dot prefix.
        assertTrue(shown, shown.contains("·消费满30.0使用"));
        // This coupon appears only in the history list, as the next test shows.
        assertFalse(shown, shown.contains("8元无门槛券"));

        // The title bar's right action opens the coupon instructions.
        click(coupons.findViewById(R.id.tv_right));
        open(coupons, CouponInstructionActivity.class);
    }

    @Test
    public void historyListsTheUsedAndExpiredCoupons() {
        logIn("13800000001");
        Activity coupons = start(CouponAvailableActivity.class);
        // The no_coupon view links to the history of used and expired coupons.
        click(coupons.findViewById(R.id.no_coupon));
        Activity history = open(coupons, CouponHistoryActivity.class);
        RecyclerView list = (RecyclerView) history.findViewById(R.id.available_coupon);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        String shown = texts(list);
        assertTrue(shown, shown.contains("8元无门槛券") && shown.contains("满20减3元券"));
        // The status view of a history row is visible, unlike on a usable coupon.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.coupon_status).getVisibility());
    }

    @Test
    public void withoutCouponsTheEmptyStateShows() {
        // This member has no coupons, so the empty view shows while the list and loading views are
        // gone.
        logIn("13800000002");
        Activity coupons = start(CouponAvailableActivity.class);
        waitFor(() -> coupons.findViewById(R.id.line_no_coupon).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, coupons.findViewById(R.id.spring_view).getVisibility());
        assertEquals(View.GONE, coupons.findViewById(R.id.line_loading).getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheErrorStateAndRetries() {
        logIn("13800000001");
        backend.setDown(true);
        Activity coupons;
        try {
            coupons = start(CouponAvailableActivity.class);
            waitFor(() -> coupons.findViewById(R.id.line_load_error).getVisibility() == View.VISIBLE);
        } finally {
            backend.setDown(false);
        }
        // The retry runs after the backend is back, so the reload succeeds and the list shows all
        // three coupons.
        click(coupons.findViewById(R.id.try_again));
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.available_coupon);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getVisibility() == View.VISIBLE);
    }

    @Test
    public void retryAfterAFailedSecondPageListsTheCouponsFromTheStart() {
        newMember("13900002201");
        // Twelve coupons with a first page of ten leave a second page, and loading that page is
        // made to fail.
        for (int i = 0; i < 12; i++) {
            backend.giveCoupon("13900002201", 5);
        }
        Activity coupons = start(CouponAvailableActivity.class);
        RecyclerView list = (RecyclerView) coupons.findViewById(R.id.available_coupon);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        backend.setDown(true);
        try {
            pull(coupons).onLoadMore();
            waitFor(() -> coupons.findViewById(R.id.line_load_error).getVisibility() == View.VISIBLE);
        } finally {
            backend.setDown(false);
        }
        // The retry reloads from page one, so the list holds 10 rows, not the 10 already shown
        // plus a second page.
        click(coupons.findViewById(R.id.try_again));
        waitFor(() -> coupons.findViewById(R.id.spring_view).getVisibility() == View.VISIBLE);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void loggedOutTabOffersLogin() {
        HomePageActivity home = myTab();
        assertEquals("未登录", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
        // While logged out, both the avatar and the coupon row ask for login, and open checks each
        // request.
        click(home.findViewById(R.id.user_head));
        open(home, LoginCodeActivity.class);
        click(home.findViewById(R.id.rel_coupon));
        open(home, LoginCodeActivity.class);
    }

    @Test
    public void theTabKeepsWorkingAfterARotation() {
        logIn("13800000001");
        PreferenceHelper.putString("user_name", "小林");
        // The controller is used directly so that recreate can rebuild the activity as a rotation
        // does. The name must show on the new instance.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        click(controller.get().findViewById(R.id.tv_my));
        controller.recreate();
        assertEquals("小林", ((TextView) controller.get().findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void settingsReachAbout() {
        HomePageActivity home = myTab();
        click(home.findViewById(R.id.rel_set));
        Activity settings = open(home, SettingActivity.class);
        click(settings.findViewById(R.id.tv_about));
        Activity about = open(settings, AboutActivity.class);
        WebView web = (WebView) about.findViewById(R.id.web_about);
        // The Robolectric shadow records the last URL the web view was asked to load.
        assertEquals(AboutActivity.ABOUT_URL, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutInSettingsLeavesTheTabLoggedOut() {
        logIn("13800000001");
        PreferenceHelper.putString("user_name", "小林");
        HomePageActivity home = myTab();
        click(home.findViewById(R.id.rel_set));
        Activity settings = open(home, SettingActivity.class);
        click(settings.findViewById(R.id.tv_logout));
        // Logout finishes settings. Switching away from the My tab and back must then show the
        // logged-out label.
        assertTrue(settings.isFinishing());
        click(home.findViewById(R.id.tv_home));
        click(home.findViewById(R.id.tv_my));
        assertEquals("未登录", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void helpCentreListsItsEntries() {
        HomePageActivity home = myTab();
        click(home.findViewById(R.id.rel_help));
        Activity help = open(home, HelpCenterActivity.class);
        RecyclerView list = (RecyclerView) help.findViewById(R.id.rv_help);
        String[] questions = help.getResources().getStringArray(R.array.help_questions);
        // The help list has one row for each string in help_questions.
        assertEquals(questions.length, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains(questions[0]));
    }

    private static HomePageActivity myTab() {
        HomePageActivity home = start(HomePageActivity.class);
        click(home.findViewById(R.id.tv_my));
        return home;
    }

    /** What the coupon list's pull-down and pull-up call. */
    private static SpringView.Listener pull(Activity coupons) {
        try {
            // Reads the view's private listener field by reflection. If the field is renamed, the
            // lookup throws, and the helper turns that into an AssertionError.
            Field listener = SpringView.class.getDeclaredField("listener");
            listener.setAccessible(true);
            return (SpringView.Listener) listener.get(coupons.findViewById(R.id.spring_view));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen that the activity asked for, after checking it is the expected one. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Takes the intent that from asked to start and starts the screen from that same intent,
        // so its extras carry over.
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }
}
