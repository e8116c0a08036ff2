package com.valvitia.coffee.wheelyscoffeephone.view.refresh;

import android.content.Context;
import android.view.View;

/**
 * The pull-down header of a SpringView: a line of text that says what a release will do, with a
 * spinner while the refresh runs.
 */
public class DefaultHeader extends SpringView.DragHandler {

    public DefaultHeader(Context context) {
        super(context);
        text.setText("下拉刷新");
    }

    @Override
    protected void onDrag(boolean pastLimit) {
        text.setText(pastLimit ? "松开刷新" : "下拉刷新");
    }

    @Override
    protected void onStartAnim() {
        progress.setVisibility(View.VISIBLE);
        text.setText("正在刷新...");
    }

    @Override
    protected void onFinishAnim() {
        progress.setVisibility(View.GONE);
        text.setText("下拉刷新");
    }
}
