/*
 * Shows the personal-info tab with the user's avatar and name read from stored preferences, and
 * routes taps to the coupon, settings, help and login screens. onCreateView binds the views,
 * builds the image loader and sets up the toolbar. refreshUserInfo then rereads the stored token,
 * phone number, avatar URL and name whenever the fragment is resumed or shown while not hidden.
 * The avatar tap decides whether to open login from the token cached at the last refresh, while
 * the coupon row rereads the token at tap time.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponAvailableActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.HelpCenterActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.LoginCodeActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.SettingActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

/**
 * main tab-my
 * 个人信息界面
 */

public class HomeMyFragment02 extends BaseFragment {

    /**
     * The hosting activity, set on each view creation; the ImageLoader in onCreateView is built from
     * it.
     */
    private Context activity;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.user_head)
    ImageView userHead;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.coupon)
    ImageView coupon;
    @BindView(R.id.rel_coupon)
    RelativeLayout relCoupon;
    @BindView(R.id.set)
    ImageView set;
    @BindView(R.id.rel_set)
    RelativeLayout relSet;
    @BindView(R.id.help)
    ImageView help;
    @BindView(R.id.rel_help)
    RelativeLayout relHelp;

    /**
     * Login token from the "encode" preference as of the last refresh; an empty value is treated
     * as logged out.
     */
    private String token;
    private String phoneNumber;
    private String userHeadUrl;
    private String userNameValue;
    /**
     * Text last shown as the user name; it keeps its old value when a refresh finds neither a name
     * nor a phone number.
     */
    private String displayName;
    private ImageLoader imageLoader;

    public HomeMyFragment02(){

    }

    public static HomeMyFragment02 newInstance() {
        HomeMyFragment02 fragment = new HomeMyFragment02();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the cached strings and the loader stay on the
        // same instance.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_my_02, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        // Built here so that it exists before onResume first calls refreshUserInfo.
        imageLoader = new ImageLoader(activity);
        setupViews();

        return view;
    }

    @OnClick({R.id.rel_coupon, R.id.rel_set, R.id.rel_help})
    void toClick(RelativeLayout relativeLayout){
        // Coupons need a login: an empty stored token sends the user to the login screen instead.
        switch (relativeLayout.getId()) {
            case R.id.rel_coupon://咖啡优惠券
                if (TextUtils.isEmpty(PreferenceHelper.getString("encode"))) {
                    openActivity(LoginCodeActivity.class);
                } else {
                    openActivity(CouponAvailableActivity.class);
                }
                break;
            case R.id.rel_set://设置
                openActivity(SettingActivity.class);
                break;
            case R.id.rel_help://帮助中心
                openActivity(HelpCenterActivity.class);
                break;
        }
    }
    @OnClick(R.id.user_head)
    void headClick(){
        // Uses the token cached at the last refresh; when logged in, an avatar tap does nothing.
        if(TextUtils.isEmpty(token)){
            openActivity(LoginCodeActivity.class);
        }
    }

    private void setupViews() {
        tvTitle.setText("我的");
        toolbar.setNavigationIcon(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only while visible. A fragment switched by hide/show gets onHiddenChanged
        // rather than onResume, so both hooks call refreshUserInfo.
        if(!isHidden()){
            refreshUserInfo();
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs when the fragment is shown again, so values saved while it was hidden appear as
        // soon as it is visible.
        if(!isHidden()){
            refreshUserInfo();
        }
    }
    private void refreshUserInfo() {
        token = PreferenceHelper.getString("encode");
        phoneNumber = PreferenceHelper.getString("phone_number");
        userHeadUrl = PreferenceHelper.getString("user_head");
        userNameValue = PreferenceHelper.getString("user_name");
        // Loads the avatar URL into userHead with my_head passed as the default resource, whether
        // or not a token exists.
        imageLoader.loadCircleImage(userHeadUrl, R.mipmap.my_head, userHead);
        if (!TextUtils.isEmpty(token)) {
            if(!TextUtils.isEmpty(userNameValue)){
                displayName = userNameValue;
            }else if(!TextUtils.isEmpty(phoneNumber)){
                // Masks the middle digits and needs at least 11 characters: 12345678901 gives 123
                // + **** + 8901 = 123****8901.
                displayName = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7,11);
            }

            userName.setText(displayName);
        }else{
            // Logged out: shows the fixed not-logged-in text and resets the avatar to the default
            // image.
            userName.setText("未登录");
            userHead.setImageResource(R.mipmap.my_head);
        }
    }

}
