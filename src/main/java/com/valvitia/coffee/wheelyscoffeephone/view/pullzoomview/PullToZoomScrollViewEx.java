package com.valvitia.coffee.wheelyscoffeephone.view.pullzoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A ScrollView with a zoom header: the zoom view (an image) lies behind the header view, and the
 * scroll content follows below. Pulling down at the top makes the header taller, so the image
 * zooms; on release it springs back. Its views are set in code, so in a layout it has no
 * children.
 */
public class PullToZoomScrollViewEx extends ScrollView {

    /** Header grows by half the finger's travel. */
    private static final float DAMPING       = 0.5f;
    private static final int   ANIM_DURATION = 200;

    private final LinearLayout rootContainer;
    private final ZoomHeader   headerContainer;
    private final int          touchSlop;
    private View               headerView;
    private View               zoomView;
    private View               contentView;
    /** Extra header height from the current pull, in px. */
    private int                pullDistance;
    private boolean            zooming;
    private float              downY;
    private float              lastY;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootContainer = new LinearLayout(context);
        rootContainer.setOrientation(LinearLayout.VERTICAL);
        headerContainer = new ZoomHeader(context);
        rootContainer.addView(headerContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(rootContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Sets the view over the zoom image (avatar, name ...); its height is the header's. */
    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            headerContainer.removeView(this.headerView);
        }
        this.headerView = headerView;
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /** Sets the view that zooms: it fills the header behind the header view. */
    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            headerContainer.removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /** Sets the content shown below the header. */
    public void setScrollContentView(View contentView) {
        if (this.contentView != null) {
            rootContainer.removeView(this.contentView);
        }
        this.contentView = contentView;
        rootContainer.addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The ScrollView that holds the header and the content: this view. */
    public ScrollView getPullRootView() {
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                break;
            case MotionEvent.ACTION_MOVE:
                // A pull down at the top is taken from the children even when there is nothing
                // to scroll, which ScrollView itself would not do.
                if (getScrollY() == 0 && ev.getY() - downY > touchSlop) {
                    lastY = ev.getY();
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (getScrollY() == 0 && (zooming || dy > 0)) {
                    zooming = true;
                    setPullDistance(Math.max(0, (int) (pullDistance + dy * DAMPING)));
                    if (pullDistance == 0) {
                        // Pushed back to the normal height: the rest scrolls as usual.
                        zooming = false;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (zooming) {
                    zooming = false;
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void springBack() {
        ValueAnimator animator = ValueAnimator.ofInt(pullDistance, 0);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPullDistance((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setPullDistance(int pullDistance) {
        this.pullDistance = pullDistance;
        headerContainer.requestLayout();
    }

    /** The header: as tall as the header view plus the pull, with the zoom view filling it. */
    private class ZoomHeader extends FrameLayout {

        ZoomHeader(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int height = 0;
            if (headerView != null) {
                measureChild(headerView, widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = headerView.getMeasuredHeight();
            }
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height + pullDistance, MeasureSpec.EXACTLY));
        }
    }
}
