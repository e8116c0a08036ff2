/*
 * Builds the settings screen once in onCreate: the About row opens AboutActivity, and the logout
 * row is shown only when a value is stored under ENCODE_KEY. Logout removes four user keys and
 * finishes, and it posts nothing and returns no result.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

/**
 * Settings from the My tab: opens About, and while logged in (pref encode) offers logout, which
 * drops the stored session and returns to the My tab, which then shows the logged-out state.
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ((TextView) findViewById(R.id.tv_title)).setText("设置");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(AboutActivity.class);
            }
        });
        View logout = findViewById(R.id.tv_logout);
        // Visibility is decided only here. TextUtils.isEmpty treats null and "" alike, so a
        // missing or empty encode value both hide the row.
        logout.setVisibility(TextUtils.isEmpty(PreferenceHelper.getString(AppKeys.ENCODE_KEY)) ? View.GONE : View.VISIBLE);
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four keys are removed together; removing ENCODE_KEY alone would leave the
                // old user's name, head image and phone number stored.
                PreferenceHelper.removeKey(AppKeys.ENCODE_KEY);
                PreferenceHelper.removeKey(AppKeys.USER_NAME_KEY);
                PreferenceHelper.removeKey(AppKeys.USER_HEAD_KEY);
                PreferenceHelper.removeKey(AppKeys.PHONE_NUMBER_KEY);
                // The screen below learns of the logout only by reading these preferences again.
                finish();
            }
        });
    }
}
