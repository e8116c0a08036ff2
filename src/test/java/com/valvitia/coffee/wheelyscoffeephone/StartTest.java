/*
 * Robolectric tests of the launch flow, from WelcomeActivity through GuideViewActivity on a first
 * open or straight to HomePageActivity later, and of switching the home page's tabs. shown counts
 * a tab fragment as visible only when it is added and not hidden, since several tab fragments can
 * be added at the same time.
 */
package com.valvitia.coffee.wheelyscoffeephone;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valvitia.coffee.wheelyscoffeephone.activity.GuideViewActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.LoginCodeActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.WelcomeActivity;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeFindFragment;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomeMyFragment02;
import com.valvitia.coffee.wheelyscoffeephone.fragment.HomePageFragment;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    /**
     * On a first open, Welcome leads to the guide. Enter is pressed with the pager on its fourth
     * page (index 3), and the Welcome it starts must then go home, not back to the guide.
     */
    @Test
    public void firstOpenGoesThroughTheGuideToHome() {
        PreferenceHelper.putBoolean("first_open", true);
        Intent guide = started(start(WelcomeActivity.class));
        assertEquals(GuideViewActivity.class.getName(), guide.getComponent().getClassName());

        GuideViewActivity guideView = start(GuideViewActivity.class, guide);
        ((ViewPager) guideView.findViewById(R.id.vp_guide)).setCurrentItem(3);
        click(guideView.findViewById(R.id.btn_guide_enter));
        Intent welcome = started(guideView);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        Intent home = started(start(WelcomeActivity.class, welcome));
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void laterOpenGoesHome() {
        Intent home = started(start(WelcomeActivity.class));
        assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void tabsSwitch() {
        HomePageActivity home = start(HomePageActivity.class);
        assertTrue(shown(home, HomePageFragment.class));
        click(home.findViewById(R.id.tv_find));
        assertTrue(shown(home, HomeFindFragment.class));
        assertFalse(shown(home, HomePageFragment.class));
        click(home.findViewById(R.id.tv_my));
        assertTrue(shown(home, HomeMyFragment02.class));
        click(home.findViewById(R.id.tv_home));
        assertTrue(shown(home, HomePageFragment.class));
    }

    /**
     * While logged out, the orders tab must open LoginCodeActivity and leave the home tab showing.
     */
    @Test
    public void orderTabLoggedOutOpensLogin() {
        HomePageActivity home = start(HomePageActivity.class);
        click(home.findViewById(R.id.tv_order));
        assertEquals(LoginCodeActivity.class.getName(), started(home).getComponent().getClassName());
        assertTrue(shown(home, HomePageFragment.class));
    }

    private static boolean shown(HomePageActivity home, Class<?> tab) {
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f) && f.isAdded() && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }
}
