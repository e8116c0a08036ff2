package com.valvitia.coffee.wheelyscoffeephone.view.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The pull-down header of a SpringView: a line of text that says what a release will do, with a
 * spinner while the refresh runs.
 */
public class DefaultHeader extends SpringView.DragHandler {

    private final ProgressBar progress;
    private final TextView    text;

    public DefaultHeader(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress);
        text = new TextView(context);
        text.setPadding(padding / 2, 0, 0, 0);
        text.setText("下拉刷新");
        addView(text);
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
