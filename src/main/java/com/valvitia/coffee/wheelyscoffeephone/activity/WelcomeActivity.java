package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

/**
 * The launcher: a splash with the app's name that sends the first open to the intro guide, and
 * every later open, as well as the guide's hand-back (from_guide), to the home screen.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        boolean firstOpen = PreferenceHelper.getBoolean(AppKeys.FIRST_OPEN_KEY, true);
        boolean fromGuide = PreferenceHelper.getBoolean("from_guide", false);
        if (firstOpen && !fromGuide) {
            openActivity(GuideViewActivity.class);
        } else {
            openActivity(HomePageActivity.class);
        }
        finish();
    }
}
