/*
 * A confirmation screen with a titled toolbar and two tappable rows. rel_eva just closes the
 * screen, while rel_order passes the shop name and id received in the intent to PointOrderActivity
 * and then closes.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;

public class CommentSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.toolbar)
    Toolbar         toolbar;
    @BindView(R.id.rel_eva)
    RelativeLayout relEva;
    @BindView(R.id.rel_order)
    RelativeLayout relOrder;
    private String shopName;
    private String  shopId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_success);
        ButterKnife.bind(this);

        readIntentExtras();
        initToolbar();
    }

    @OnClick({R.id.rel_eva, R.id.rel_order})
    void toClick(RelativeLayout rel) {
        // Both rows share this handler and are told apart by view id.
        switch (rel.getId()) {
            case R.id.rel_eva:
                finish();
                break;
            case R.id.rel_order:
                // The keys match those read in readIntentExtras, so the shop values pass through
                // unchanged; they are null when the screen got no extras.
                Bundle bundle = new Bundle();
                bundle.putString("shop_name", shopName);
                bundle.putString("shop_id", shopId);
                openActivity(PointOrderActivity.class,bundle);
                // Calling finish() after opening keeps this screen off the back stack.
                finish();
                break;
        }
    }

    private void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString returns null for absent keys.
            shopName = bundle.getString( "shop_name");
            shopId = bundle.getString("shop_id");
        }
    }

    private void initToolbar() {
        tvTitle.setText("发表评论");
        // The navigation icon behaves like rel_eva and simply closes the screen.
        toolbar.setNavigationIcon(R.mipmap.iv_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
