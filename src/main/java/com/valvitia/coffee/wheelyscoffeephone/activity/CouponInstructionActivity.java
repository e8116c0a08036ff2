/*
 * Fills the shared activity_text_page layout with a fixed title and the coupon_instruction_text
 * string, and the toolbar's navigation button finishes the screen without setting a result.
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
 * Shows how coupons are used, a text that ships with the app; opened from the coupon list.
 */
public class CouponInstructionActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tv_title, tv_content and toolbar views looked up below must exist in this layout, or
        // setText and setNavigationOnClickListener throw NullPointerException.
        setContentView(R.layout.activity_text_page);
        ((TextView) findViewById(R.id.tv_title)).setText("使用说明");
        ((TextView) findViewById(R.id.tv_content)).setText(R.string.coupon_instruction_text);
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
