/*
 * Robolectric tests for the home tab's shop list, for ChangeAddressActivity's place, hot-city and
 * recent-shop choices, and for the update check with DownLoadApkService. storeLocation writes the
 * locate_* preferences that the list is sorted by, and picking a place writes locate_address.
 * Tests that must see the tab reload use an ActivityController, so backHome can pause and resume
 * the same activity. Before each test, a default EventBus is installed on a single-thread
 * executor, so background deliveries run one at a time, and a test can wait for them by submitting
 * an empty task. After each test, the executor is shut down and the backend's app version and up
 * state are restored.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.Manifest;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.activity.ChangeAddressActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.domain.UpdateBean;
import com.valvitia.coffee.wheelyscoffeephone.service.DownLoadApkService;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 6: the home tab's shop list, changing the place it lists shops for, and the update check.
 */
public class HomeTabTest extends AppTest {

    private static ExecutorService bus;

    @Before
    public void busInOrder() {
        // the bus's background deliveries run one after the other, so that a test can wait for them
        bus = Executors.newSingleThreadExecutor();
        EventBus.builder().executorService(bus).installDefaultEventBus();
    }

    @After
    public void resetStandIn() {
        bus.shutdown();
        // Restored to 1.1.0, which the download test relies on, since it expects the update dialog
        // without setting a version.
        backend.setAppVersion("1.1.0");
        backend.setDown(false);
    }

    @Test
    public void listsShopsNearestFirstAndARowOpensTheMenu() {
        storeLocation("31.2401", "121.4828");   // Nanjing Road East
        HomePageActivity home = start(HomePageActivity.class);
        RecyclerView list = home.findViewById(R.id.rv_merchant);
        waitFor(() -> list.getChildCount() > 0);

        assertEquals("人民广场店", name(list, 0));
        // Starting at -1 lets the first distance pass, and each later row must be at least as far
        // as the one before.
        double last = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            double km = km(list, i);
            assertTrue(km >= last);
            last = km;
        }

        click(list.getChildAt(0));
        Intent menu = started(home);
        assertEquals(PointOrderActivity.class.getName(), menu.getComponent().getClassName());
        // The nearest shop's row opens the menu with its id and name as extras.
        assertEquals("4", menu.getStringExtra("shop_id"));
        assertEquals("人民广场店", menu.getStringExtra("shop_name"));
    }

    @Test
    public void pickingASuggestedPlaceChangesTheListedShops() throws Exception {
        storeLocation("31.2401", "121.4828");
        // A controller is used so that backHome can pause and resume this same activity after the
        // place is picked.
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        HomePageActivity home = controller.get();
        RecyclerView list = home.findViewById(R.id.rv_merchant);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("人民广场店", name(list, 0));

        click(home.findViewById(R.id.change_address));
        Intent intent = started(home);
        assertEquals(ChangeAddressActivity.class.getName(), intent.getComponent().getClassName());
        // With location permission, the screen fills current_address from a location fix, and
        // waitFor waits for that before checking it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ChangeAddressActivity change = start(ChangeAddressActivity.class, intent);
        TextView current = change.findViewById(R.id.current_address);
        waitFor(() -> current.getText().length() > 0);
        assertEquals("上海市黄浦区南京东路830号", current.getText().toString());

        pick(change, "外滩");
        // Picking a suggestion stores its address as locate_address, and after the resume the list
        // must start with a different shop.
        assertEquals("上海市黄浦区外滩", PreferenceHelper.getString("locate_address"));
        backHome(controller);
        waitFor(() -> list.getChildCount() > 0 && "陆家嘴店".equals(name(list, 0)));
        assertEquals("上海市黄浦区外滩", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
    }

    @Test
    public void aHotCityListsItsShopsUntilAPlaceIsPicked() throws Exception {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        RecyclerView list = controller.get().findViewById(R.id.rv_merchant);
        waitFor(() -> list.getChildCount() > 0);

        // no location permission: the screen shows the server's hot cities
        ChangeAddressActivity change = start(ChangeAddressActivity.class);
        RecyclerView cities = change.findViewById(R.id.rv_city);
        // Without location permission, the screen lists two hot cities from the server. Picking
        // the second closes it.
        waitFor(() -> cities.getChildCount() == 2);
        assertEquals("北京市\n", texts(cities.getChildAt(1)));
        click(cities.getChildAt(1));
        assertTrue(change.isFinishing());
        backHome(controller);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            names.add(name(list, i));
            // For a picked city, the rows show the "--.-km" placeholder instead of a distance.
            assertEquals("--.-km", ((TextView) list.getChildAt(i).findViewById(R.id.shop_distance)).getText().toString());
        }
        assertTrue(names.containsAll(Arrays.asList("国贸店", "中关村店", "三里屯店")));

        // a place picked later lists the shops near it, whatever city was picked before
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        change = start(ChangeAddressActivity.class);
        TextView current = change.findViewById(R.id.current_address);
        waitFor(() -> current.getText().length() > 0);
        pick(change, "外滩");
        backHome(controller);
        waitFor(() -> list.getChildCount() > 0 && "陆家嘴店".equals(name(list, 0)));
        // A place picked after the city wins: 7 shops near it are listed, nearest first.
        assertEquals(7, list.getAdapter().getItemCount());
    }

    @Test
    public void theRecentShopOpensItsMenu() {
        logIn("13800000001");
        ChangeAddressActivity change = start(ChangeAddressActivity.class);
        TextView recentShop = change.findViewById(R.id.recent_shop);
        // The recent shop is shown only once the logged-in member's data arrives, so the test
        // waits until it is visible.
        waitFor(() -> recentShop.isShown());
        assertEquals("三里屯店", recentShop.getText().toString());
        click(recentShop);
        Intent menu = started(change);
        assertEquals(PointOrderActivity.class.getName(), menu.getComponent().getClassName());
        assertEquals("7", menu.getStringExtra("shop_id"));
    }

    @Test
    public void tryAgainReloadsAfterAnError() {
        backend.setDown(true);
        HomePageActivity home = start(HomePageActivity.class);
        View error = home.findViewById(R.id.line_load_error);
        // With the server down, the error panel shows. Once it is back, try_again must load the
        // list and hide the panel.
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        backend.setDown(false);
        click(home.findViewById(R.id.try_again));
        RecyclerView list = home.findViewById(R.id.rv_merchant);
        waitFor(() -> list.getChildCount() > 0);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void aNewerServerVersionShowsTheUpdateDialog() throws Exception {
        backend.setAppVersion("1.0.1");
        HomePageActivity home = start(HomePageActivity.class);
        // The private serverVersion field is polled to know the check has read the server before
        // the dialog is looked for.
        waitFor(() -> "1.0.1".equals(serverVersion(home)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("1.0.1"));
    }

    @Test
    public void theSameServerVersionShowsNoDialog() {
        backend.setAppVersion("1.0.0");
        HomePageActivity home = start(HomePageActivity.class);
        waitFor(() -> "1.0.0".equals(serverVersion(home)));
        // Waiting for the version first makes this null check meaningful: the check ran, and no
        // dialog was shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void confirmingTheDialogDownloadsTheFileAndPostsACompletedUpdate() throws Exception {
        Updates updates = new Updates();
        // Storage permission is granted so that confirming goes on to start the download service.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomePageActivity home = start(HomePageActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_confirm));
        assertFalse(dialog.isShowing());
        // The false default makes this assertion fail unless down_completed was actually written
        // as false.
        assertFalse(PreferenceHelper.getBoolean("down_completed", true));

        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(DownLoadApkService.class.getName(), download.getComponent().getClassName());
        // Registered only now, so that only the service's post is counted.
        EventBus.getDefault().register(updates);
        // The service is created and run at once on the test thread through Robolectric's
        // controller.
        Robolectric.buildIntentService(DownLoadApkService.class, download).create().handleIntent();

        assertEquals(1, updates.posted.size());
        UpdateBean update = updates.posted.get(0);
        assertTrue(update.isCompleted());
        File apk = new File(update.getSavePath(), update.getSaveName());
        assertEquals("valvitia.apk", apk.getName());
        // The saved file is named valvitia.apk and holds all 4096 bytes the backend served.
        assertEquals(4096, apk.length());
        assertTrue(PreferenceHelper.getBoolean("down_completed", false));
        // the stand-in's file is not this app's signed archive: the installer is not opened
        bus.submit(() -> { }).get();
        assertNull(started(home));
    }

    @Test
    public void theLastTypedTextIsSuggested() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ChangeAddressActivity change = start(ChangeAddressActivity.class);
        TextView current = change.findViewById(R.id.current_address);
        waitFor(() -> current.getText().length() > 0);
        EditText box = change.findViewById(R.id.ce_search);
        box.setText("南京");
        idle();
        // The text is typed in two steps with idle() between them. Only one place must be listed,
        // the one for the whole text.
        box.append("东路20号");
        idle();
        RecyclerView places = change.findViewById(R.id.rv_address);
        assertEquals(1, places.getAdapter().getItemCount());
    }

    @Test
    public void theHomeTabKeepsWorkingAfterARotation() {
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class).setup();
        Fragment tab = controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment);
        controller.recreate();
        RecyclerView list = tab.getView().findViewById(R.id.rv_merchant);
        waitFor(() -> list.getChildCount() > 0);
        // The tab kept from before recreate() must fill its list with rows built on the new
        // activity's context.
        assertSame(controller.get(), list.getChildAt(0).getContext());
    }

    @Test
    public void aTabsConfirmDialogOpensOnItsOwnScreen() {
        HomePageActivity home = start(HomePageActivity.class);
        BaseFragment tab = (BaseFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment);
        // A second home screen is built and destroyed. The first tab's dialog must still use its
        // own activity as base context.
        Robolectric.buildActivity(HomePageActivity.class).setup().pause().stop().destroy();
        tab.showConfirmDialog("好的");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(home, ((ContextWrapper) dialog.getContext()).getBaseContext());
    }

    /** Types the keyword into the place search and picks the only place suggested. */
    private static void pick(ChangeAddressActivity change, String keyword) {
        ((EditText) change.findViewById(R.id.ce_search)).setText(keyword);
        // Waits for exactly one suggestion. Clicking it must finish the screen.
        RecyclerView places = change.findViewById(R.id.rv_address);
        waitFor(() -> places.getChildCount() == 1);
        click(places.getChildAt(0));
        assertTrue(change.isFinishing());
    }

    /** Brings the home screen back to the front, where its tab has taken the picked place. */
    private static void backHome(ActivityController<HomePageActivity> controller) throws Exception {
        // Only pause and resume are run, not stop, so the activity and the views the test holds
        // stay the same.
        controller.pause().resume();
    }

    /** Keeps the UpdateBeans posted on the bus. */
    public static class Updates {
        /**
         * onUpdate uses EventBus's default posting mode, so a post made inside handleIntent is in
         * this list when handleIntent returns.
         */
        final List<UpdateBean> posted = new ArrayList<>();

        @Subscribe
        public void onUpdate(UpdateBean bean) {
            posted.add(bean);
        }
    }

    private static void storeLocation(String latitude, String longitude) {
        // The address text is fixed, and only the coordinates differ between callers.
        PreferenceHelper.putString("locate_address", "上海市黄浦区南京东路");
        PreferenceHelper.putString("locate_latitude", latitude);
        PreferenceHelper.putString("locate_longitude", longitude);
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.shop_name)).getText().toString();
    }

    private static double km(RecyclerView list, int row) {
        String text = ((TextView) list.getChildAt(row).findViewById(R.id.shop_distance)).getText().toString();
        // For example, "1.25km" gives 1.25. The "--.-km" placeholder would throw, so this is used
        // only for lists sorted by distance.
        return Double.parseDouble(text.replace("km", ""));
    }

    /** The version the update check last read from the server. */
    private static String serverVersion(HomePageActivity home) throws Exception {
        // Reads the private field by reflection, because the activity does not expose it.
        Field field = HomePageActivity.class.getDeclaredField("serverVersion");
        field.setAccessible(true);
        return (String) field.get(home);
    }
}
