/*
 * The tests drive the address screens through Robolectric against BackendStandIn. Robolectric only
 * records the intents that an activity starts: started() reads the recorded intent and start()
 * launches it, so each screen of a chain is built by hand. Child screens hand their choice back
 * over EventBus, which the form and Picked receive. Tests that save addresses log in a new member
 * through newMember; the seeded member 13800000001 is only read.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddManageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddMapActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddNewOrModifyActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.AddSearchResultActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.PointOrderActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.ScanResultActivity;
import com.valvitia.coffee.wheelyscoffeephone.api.ApiClient;
import com.valvitia.coffee.wheelyscoffeephone.domain.UserAddressBean;
import com.valvitia.coffee.wheelyscoffeephone.util.SignUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The address book with the map (AddManageActivity, AddNewOrModifyActivity, AddMapActivity,
 * AddSearchResultActivity) and the scan-result screen, started with the extras their code reads.
 */
public class AddressBookTest extends AppTest {

    /** The extras with which the delivery checkout opens the address book: shop 1, 3 km. */
    private static Intent book() {
        // The shop's latitude and longitude go in as doubles, while shop_id and dis_distance go in
        // as strings.
        return new Intent(RuntimeEnvironment.getApplication(), AddManageActivity.class)
                .putExtra("shop_id", "1").putExtra("dis_distance", "3000")
                .putExtra("shop_lati", 31.2397).putExtra("shop_lonti", 121.4998);
    }

    @Test
    public void anAddedAddressIsListedAndDeletingRemovesIt() {
        // A new member starts with an empty book, which the list shows by being GONE.
        newMember("13900001301");
        ActivityController<AddManageActivity> controller = Robolectric.buildActivity(AddManageActivity.class, book()).setup();
        AddManageActivity manage = controller.get();
        final RecyclerView list = manage.findViewById(R.id.rv_address);
        waitFor(() -> list.getVisibility() == View.GONE);

        click(manage.findViewById(R.id.line_add_address));
        // Launches the form from the intent that the book's add row recorded.
        AddNewOrModifyActivity form = start(AddNewOrModifyActivity.class, started(manage));
        ((EditText) form.findViewById(R.id.et_name)).setText("王小姐");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001301");
        click(form.findViewById(R.id.rel_address));
        AddMapActivity map = start(AddMapActivity.class, started(form));
        final RecyclerView places = map.findViewById(R.id.rv_address);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        // Picking the first nearby place posts it back, which fills the form's tv_add before any
        // save.
        click(row(places, 0));
        assertEquals("第一百货商店", ((TextView) form.findViewById(R.id.tv_add)).getText().toString());
        click(form.findViewById(R.id.btn_confirm));
        // The form finishes only once the save call has answered.
        waitFor(form::isFinishing);

        // Pause and resume bring the book up to date; the test expects the new address after
        // resume.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        String row = texts(row(list, 0));
        assertTrue(row, row.contains("第一百货商店") && row.contains("王小姐"));

        click(row(list, 0).findViewById(R.id.tv_delete));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Checks the server's book as well as the list, so the delete reached the backend.
        assertTrue(addressBook().isEmpty());
    }

    @Test
    public void anAddressBeyondTheShopsRangeIsListedLastAndCannotBePicked() {
        logIn("13800000001");
        AddManageActivity manage = start(AddManageActivity.class, book());
        final RecyclerView list = manage.findViewById(R.id.rv_address);
        // The seeded member has two addresses; the second lies beyond the shop's 3 km.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(list, 1)).startsWith("以下地址超出配送范围"));
        // Registered before the clicks, so it catches the address that the book posts.
        Picked picked = new Picked();

        // Selecting the out-of-range row must neither close the book nor post an address.
        click(row(list, 1).findViewById(R.id.rel_select));
        assertFalse(manage.isFinishing());
        click(row(list, 0).findViewById(R.id.rel_select));
        assertTrue(manage.isFinishing());
        assertEquals("陆家嘴金融中心 A 座大堂", picked.address.getAddress());
        assertEquals("dis_getadd", picked.address.getTag());
    }

    @Test
    public void aFailedLoadShowsTheEmptyBook() {
        logIn("13800000001");
        // The backend is shared by every test in the JVM, so finally brings it back up even when
        // an assertion fails.
        backend.setDown(true);
        try {
            AddManageActivity manage = start(AddManageActivity.class, book());
            waitFor(() -> ShadowToast.getLatestToast() != null);
            // Runs what was posted after the error toast before the list's visibility is checked.
            idle();
            assertEquals(View.GONE, manage.findViewById(R.id.rv_address).getVisibility());
        } finally {
            backend.setDown(false);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowReusedForTheSecondAddressBeyondTheRangeHasNoHeader() {
        newMember("13900001304");
        // Both addresses are saved straight through ApiClient; each lies beyond the shop's range.
        for (String place : new String[]{"外滩", "人民广场"}) {
            HashMap<String, String> address = new HashMap<>();
            address.put("address", place);
            address.put("mobile", "13900001304");
            address.put("username", "王小姐");
            call(ApiClient.getInstance().saveUserAddress(SignUtil.signParams(address)));
        }
        AddManageActivity manage = start(AddManageActivity.class, book());
        final RecyclerView list = manage.findViewById(R.id.rv_address);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        idle();
        // Binds position 1 into the holder of position 0, as recycling would. The header that row
        // 0 shows must be hidden again, or a reused row would keep the header.
        RecyclerView.ViewHolder reused = list.findViewHolderForAdapterPosition(0);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.header).getVisibility());
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).onBindViewHolder(reused, 1);
        assertEquals(View.GONE, reused.itemView.findViewById(R.id.header).getVisibility());
    }

    @Test
    public void aWrongPhoneIsRefusedBeforeSaving() {
        newMember("13900001302");
        AddNewOrModifyActivity form = start(AddNewOrModifyActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("dis_distance", "3000"));
        ((EditText) form.findViewById(R.id.et_name)).setText("王小姐");
        ((EditText) form.findViewById(R.id.et_phone)).setText("1390000");
        ((TextView) form.findViewById(R.id.tv_add)).setText("外滩");
        click(form.findViewById(R.id.btn_confirm));
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入正确的手机号"));
        assertTrue(addressBook().isEmpty());
    }

    @Test
    public void pickingASearchedPlaceFillsTheAddressForm() {
        // Goes form → map → search; picking a result must close search and map and fill both
        // address lines of the form.
        AddNewOrModifyActivity form = start(AddNewOrModifyActivity.class, new Intent()
                .putExtra("shop_id", "1").putExtra("dis_distance", "3000")
                .putExtra("shop_lati", 31.2397).putExtra("shop_lonti", 121.4998));
        click(form.findViewById(R.id.rel_address));
        AddMapActivity map = start(AddMapActivity.class, started(form));
        click(map.findViewById(R.id.rel_search));
        AddSearchResultActivity search = start(AddSearchResultActivity.class, started(map));
        ((EditText) search.findViewById(R.id.ce_search)).setText("外滩");
        final RecyclerView places = search.findViewById(R.id.rv_serach_result);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        click(row(places, 0));

        assertEquals("外滩", ((TextView) form.findViewById(R.id.tv_add)).getText().toString());
        assertEquals("上海市黄浦区中山东一路", ((TextView) form.findViewById(R.id.tv_add_detail)).getText().toString());
        assertTrue(search.isFinishing() && map.isFinishing());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aPlaceBeyondTheDistanceAsksBeforeItIsTaken() {
        // A 100 m range puts the first nearby place beyond it, so picking it asks first.
        AddMapActivity map = start(AddMapActivity.class, new Intent()
                .putExtra("dis_distance", "100").putExtra("shop_lati", 31.2397).putExtra("shop_lonti", 121.4998));
        final RecyclerView places = map.findViewById(R.id.rv_address);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        Picked picked = new Picked();

        click(row(places, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // line_confirm dismisses the question, keeps the map open and posts nothing.
        click(dialog.findViewById(R.id.line_confirm));
        assertFalse(dialog.isShowing() || map.isFinishing());
        assertNull(picked.address);

        // The test expects the same dialog to show again; line_cancel then takes the place and
        // closes the map.
        click(row(places, 0));
        click(dialog.findViewById(R.id.line_cancel));
        assertTrue(map.isFinishing());
        assertEquals("第一百货商店", picked.address.getAddress());
    }

    @Test
    public void theScanOpensTheMenuOfTheShopTheServerNames() {
        ScanResultActivity scan = start(ScanResultActivity.class);
        waitFor(scan::isFinishing);
        Intent next = started(scan);
        assertEquals(PointOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("shop_id"));
    }

    @Test
    public void aFailedScanClosesWithoutAMenu() {
        backend.setDown(true);
        try {
            ScanResultActivity scan = start(ScanResultActivity.class);
            waitFor(scan::isFinishing);
            assertNull(started(scan));
            assertTrue(ShadowToast.getLatestToast() != null);
        } finally {
            backend.setDown(false);
        }
    }

    @Test
    public void afterTheAskIsClosedThePlacesFollowTheMapAgain() {
        // Once the question is closed, moving the map must reload the nearby places; idle runs the
        // map's status change.
        AddMapActivity map = start(AddMapActivity.class, new Intent()
                .putExtra("dis_distance", "100").putExtra("shop_lati", 31.2397).putExtra("shop_lonti", 121.4998));
        final RecyclerView places = map.findViewById(R.id.rv_address);
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        click(row(places, 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.line_confirm));

        // the user drags the map to the Oriental Pearl Tower
        ((MapView) map.findViewById(R.id.map_view)).getMap()
                .animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.2456, 121.5062)));
        idle();
        assertTrue(texts(row(places, 0)).contains("东方明珠"));
    }

    @Test
    public void aPickedPlaceWithoutDetailIsSavedWithoutTheDetailPickedBefore() {
        newMember("13900001303");
        AddNewOrModifyActivity form = start(AddNewOrModifyActivity.class,
                new Intent().putExtra("shop_id", "1").putExtra("dis_distance", "3000"));
        ((EditText) form.findViewById(R.id.et_name)).setText("王小姐");
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900001303");
        UserAddressBean first = new UserAddressBean();
        first.setAddress("外滩");
        first.setDetailaddress("上海市黄浦区中山东一路");
        // Posts the places as the map would. The second has no detail, and the saved address must
        // not keep the first one's detail.
        EventBus.getDefault().post(first);
        UserAddressBean second = new UserAddressBean();
        second.setAddress("人民广场");
        EventBus.getDefault().post(second);
        click(form.findViewById(R.id.btn_confirm));
        waitFor(form::isFinishing);

        UserAddressBean saved = addressBook().get(0);
        assertEquals("人民广场", saved.getAddress());
        assertTrue(saved.getDetailaddress(), TextUtils.isEmpty(saved.getDetailaddress()));
    }

    @Test
    public void theLastTypedTextIsSearched() {
        AddSearchResultActivity search = start(AddSearchResultActivity.class, new Intent()
                .putExtra("shop_lati", 31.2397).putExtra("shop_lonti", 121.4998));
        EditText box = search.findViewById(R.id.ce_search);
        final RecyclerView places = search.findViewById(R.id.rv_serach_result);
        box.setText("南京");
        waitFor(() -> places.getAdapter().getItemCount() > 0);
        // Typing on after a first search; the rows must answer the full latest text, not the
        // earlier "南京".
        box.append("东路20号");
        idle();
        assertTrue(texts(row(places, 0)).contains("和平饭店"));
    }

    /** The view of the list's row at position. */
    private static View row(RecyclerView list, int position) {
        // idle lets the list lay out first; a position with no view holder would make
        // findViewHolderForAdapterPosition return null here.
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The logged-in member's address book on the stand-in, without a shop. */
    private static List<UserAddressBean> addressBook() {
        // An empty signed parameter map, so no shop limits the list.
        return call(ApiClient.getInstance().getAddressList(SignUtil.signParams(new HashMap<String, String>())));
    }

    /** Catches the address that a screen posts on EventBus. */
    public static class Picked {
        /**
         * Stays null until an address is posted.
         */
        UserAddressBean address;

        Picked() {
            // Registers on the default bus, which AppTest replaces before every test.
            EventBus.getDefault().register(this);
        }

        @Subscribe
        public void onEvent(UserAddressBean address) {
            this.address = address;
        }
    }
}
