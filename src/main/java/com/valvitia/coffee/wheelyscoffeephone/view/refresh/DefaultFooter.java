package com.valvitia.coffee.wheelyscoffeephone.view.refresh;

import android.content.Context;
import android.view.View;

/**
 * The pull-up footer of a SpringView: a line of text that says what a release will do, with a
 * spinner while the load runs. Once there is no more data it shows the no-more text instead.
 */
public class DefaultFooter extends SpringView.DragHandler {

    private boolean           noMoreData;
    /** Shown while noMoreData is set. */
    protected String          noMoreText = "没有更多数据了";

    public DefaultFooter(Context context) {
        super(context);
        showIdle();
    }

    /** Marks whether the list has loaded its last page; the footer text follows it. */
    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        showIdle();
    }

    @Override
    protected void onDrag(boolean pastLimit) {
        if (!noMoreData) {
            text.setText(pastLimit ? "松开加载更多" : "上拉加载更多");
        }
    }

    @Override
    protected void onStartAnim() {
        if (!noMoreData) {
            progress.setVisibility(View.VISIBLE);
            text.setText("正在加载...");
        }
    }

    @Override
    protected void onFinishAnim() {
        showIdle();
    }

    protected void showIdle() {
        progress.setVisibility(View.GONE);
        text.setText(noMoreData ? noMoreText : "上拉加载更多");
    }
}
