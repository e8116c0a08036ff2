/*
 * Shows an about screen: a toolbar with a fixed title and a WebView that loads the page at
 * ABOUT_URL. onCreate sets the layout, binds the three view fields through ButterKnife, then calls
 * initViews, which sets the title, makes the toolbar's navigation button close the activity and
 * hands off to setupWebView to configure and load the page.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    public static final String ABOUT_URL = "http://www.coffeeshop.example/shopcafe/about.xhtml";
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.web_about)
    WebView webAbout;
    private WebSettings webSettings;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must run after setContentView, because the generated binding looks the views up in that
        // layout and throws if any of them is missing.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        tvTitle.setText("关于我们");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setupWebView();
    }

    private void setupWebView() {

        webSettings = webAbout.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // This second call replaces the mode set just above, so the page is served from cache when
        // a copy exists, even a stale one, and from the network only otherwise.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启 DOM storage API功能
        webSettings.setDomStorageEnabled(true);
        //启用缩放功能
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        // 页面适应屏幕
        webSettings.setUseWideViewPort(true);
        // 隐藏缩放控件
        webSettings.setDisplayZoomControls(false);
        //启用本地文件读取功能

        webSettings.setAllowFileAccess(true);

        String userAgentString = webAbout.getSettings().getUserAgentString();
        // Keeps the platform's default agent and appends a marker, e.g. "...Mobile Safari/537.36"
        // becomes "...Mobile Safari/537.36;shopcafe".
        webAbout.getSettings().setUserAgentString(userAgentString + ";shopcafe");
        webAbout.loadUrl(ABOUT_URL);
        webAbout.setWebChromeClient(new WebChromeClient());
    }
}
