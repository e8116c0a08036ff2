/*
 * Shows the user agreement by filling the shared activity_text_page layout with the title 用户协议 and
 * the user_agreement_text string. The toolbar's navigation button finishes the activity.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;

/**
 * Shows the user agreement, which ships with the app; opened from the login screen.
 */
public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // CouponInstructionActivity uses this same layout, so tv_title, tv_content and toolbar
        // must stay in it for both screens.
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText("用户协议");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.user_agreement_text);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
