/*
 * Shows the personal-info tab on a pull-to-zoom scroll view and routes taps on its coupon,
 * settings and help rows to their activities. onCreateView inflates the layout, binds the toolbar,
 * title and scroll view, and keeps the root view. onActivityCreated then looks the scroll view up
 * again from that root and calls setupViews. setupViews inflates separate zoom, header and content
 * layouts and hands them to the scroll view before the rows are looked up and given this fragment
 * as their listener, so that order has to hold. onClick picks the activity by the clicked view's
 * id.
 */
package com.valvitia.coffee.wheelyscoffeephone.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.activity.CouponInstructionActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.HelpCenterActivity;
import com.valvitia.coffee.wheelyscoffeephone.activity.SettingActivity;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseFragment;
import com.valvitia.coffee.wheelyscoffeephone.view.pullzoomview.PullToZoomScrollViewEx;

/**
 * main tab-my
 * 个人信息界面
 */

public class HomeMyFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Static, so it is shared by every instance and holds whichever hosting activity onCreate or
     * onCreateView set last.
     */
    private static Context activity;

    /**
     * Root of the inflated layout; onActivityCreated relies on onCreateView having set it first.
     */
    private View rootView;

    private PullToZoomScrollViewEx pullZoomView;
    private ImageView zoomView;
    private View headView,contentView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.scrollView)
    PullToZoomScrollViewEx scrollView;

    private RelativeLayout couponLayout;
    private RelativeLayout setLayout;
    private RelativeLayout helpLayout;

    public HomeMyFragment(){

    }

    public static HomeMyFragment newInstance() {
        HomeMyFragment fragment = new HomeMyFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment object survives configuration changes, so its fields persist and onCreate
        // does not run again for the retained instance.
        setRetainInstance(true);
        activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        activity = getActivity();

        rootView = inflater.inflate(R.layout.fragment_home_my, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Uses the same id as the bound scrollView field, so both refer to one view; setupViews
        // works through this reference.
        pullZoomView = (PullToZoomScrollViewEx) rootView.findViewById(R.id.scrollView);  //自定义组件

        setupViews();
    }

    private void setupViews() {

        tvTitle.setText("我的");
        // Passing null removes the navigation icon, so no navigation button shows on this tab.
        toolbar.setNavigationIcon(null);

        // 设置拉伸的图片
        zoomView = (ImageView) LayoutInflater.from(getActivity()).inflate(
                R.layout.myscrollview_zoomview, null, false);

        // 设置头像、头部信息等
        headView = LayoutInflater.from(getActivity()).inflate(
                R.layout.myscrollview_headview, null, false);
        // 设置内容区域
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.myscrollview_contentview, null, false);

        pullZoomView.setHeaderView(headView);
        pullZoomView.setScrollContentView(contentView);
        pullZoomView.setZoomView(zoomView);

        findRelativeViews();
        bindClickListeners();
    }

    private void findRelativeViews(){
        // The rows are searched under the scroll view's pull root rather than rootView, which is
        // why this runs only after the header, content and zoom views are set.
        couponLayout = (RelativeLayout) pullZoomView.getPullRootView().findViewById(R.id.rel_coupon);
        setLayout = (RelativeLayout) pullZoomView.getPullRootView().findViewById(R.id.rel_set);
        helpLayout = (RelativeLayout) pullZoomView.getPullRootView().findViewById(R.id.rel_help);
    }
    private void bindClickListeners(){
        couponLayout.setOnClickListener(this);
        setLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three rows fall through and do nothing.
        switch (view.getId()){
            case R.id.rel_coupon://咖啡优惠券
                openActivity(CouponInstructionActivity.class);

                break;
            case R.id.rel_set://设置
                openActivity(SettingActivity.class);

                break;
            case R.id.rel_help://帮助中心
                openActivity(HelpCenterActivity.class);

                break;
        }
    }

}
