package com.valvitia.coffee.wheelyscoffeephone.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Pull to refresh and load more around one scrolling child given in XML (a RecyclerView etc.).
 * A pull down while the child is at its top shows the header, and releasing it past the header's
 * height calls {@link Listener#onRefresh()}; a pull up at the child's bottom does the same with
 * the footer and {@link Listener#onLoadMore()}. The header or footer stays open until
 * {@link #finishRefreshAndLoad()}.
 */
public class SpringView extends FrameLayout {

    /** How the header and footer move: FOLLOW moves them with the content, the only mode drawn. */
    public enum RefreshType {
        FOLLOW
    }

    /** Called when a pull is released past the header or the footer. */
    public interface Listener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A header or footer: the view shown above or below the content. Its height is the distance
     * a pull must pass to count; the hooks let it change its text as the pull goes on.
     */
    public abstract static class DragHandler extends LinearLayout {

        /** The row that the header and the footer show: a spinner and a line of text. */
        protected final ProgressBar progress;
        protected final TextView    text;

        public DragHandler(Context context) {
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
            addView(text);
        }

        /** The pull moved; pastLimit tells whether a release now would refresh or load. */
        protected abstract void onDrag(boolean pastLimit);

        /** The pull was released past the limit and the listener is called. */
        protected abstract void onStartAnim();

        /** The refresh or load ended and the view is closing. */
        protected abstract void onFinishAnim();
    }

    private static final int   STATE_IDLE       = 0;
    private static final int   STATE_REFRESHING = 1;
    private static final int   STATE_LOADING    = 2;
    /** Content moves half as far as the finger. */
    private static final float DAMPING          = 0.5f;
    private static final int   ANIM_DURATION    = 250;

    private RefreshType    type = RefreshType.FOLLOW;
    private Listener       listener;
    private DragHandler    header;
    private DragHandler    footer;
    private View           contentView;
    private boolean        enable = true;
    private int            state  = STATE_IDLE;
    private final int      touchSlop;
    private float          downY;
    private float          lastY;
    private boolean        dragging;
    /** True while the drag pulls the header down, false while it pulls the footer up. */
    private boolean        pullingDown;
    private ValueAnimator  animator;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }

    public void setType(RefreshType type) {
        this.type = type;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Turns pulls on or off; an open header or footer still closes on finishRefreshAndLoad. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setHeader(DragHandler header) {
        if (this.header == header) {
            return;
        }
        if (this.header != null) {
            removeView(this.header);
        }
        this.header = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setFooter(DragHandler footer) {
        if (this.footer == footer) {
            return;
        }
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public DragHandler getFooter() {
        return footer;
    }

    /** Closes the header or footer that a refresh or load left open. */
    public void finishRefreshAndLoad() {
        if (state == STATE_REFRESHING && header != null) {
            header.onFinishAnim();
        } else if (state == STATE_LOADING && footer != null) {
            footer.onFinishAnim();
        }
        state = STATE_IDLE;
        animateTo(0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header sits just above the visible area and the footer just below it; pulls
        // scroll them into view.
        int height = bottom - top;
        if (header != null) {
            header.layout(0, -header.getMeasuredHeight(), header.getMeasuredWidth(), 0);
        }
        if (footer != null) {
            footer.layout(0, height, footer.getMeasuredWidth(), height + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                return enable;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev.getY());
                    return true;
                }
                int target = (int) (getScrollY() - (ev.getY() - lastY) * DAMPING);
                lastY = ev.getY();
                if (pullingDown) {
                    target = Math.min(target, 0);
                    scrollTo(0, target);
                    header.onDrag(-target >= header.getHeight());
                } else {
                    target = Math.max(target, 0);
                    scrollTo(0, target);
                    footer.onDrag(target >= footer.getHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    release();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Starts a drag once the finger has moved past the slop toward an end the child is at. */
    private void startDragIfPulled(float y) {
        float dy = y - downY;
        View content = getContentView();
        if (!enable || state != STATE_IDLE || content == null || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && header != null && !content.canScrollVertically(-1)) {
            pullingDown = true;
            dragging = true;
        } else if (dy < 0 && footer != null && !content.canScrollVertically(1)) {
            pullingDown = false;
            dragging = true;
        }
        lastY = y;
    }

    /** On release: refresh or load when pulled past the header or footer, else spring back. */
    private void release() {
        int scrollY = getScrollY();
        if (pullingDown && header != null && -scrollY >= header.getHeight() && header.getHeight() > 0) {
            state = STATE_REFRESHING;
            animateTo(-header.getHeight());
            header.onStartAnim();
            if (listener != null) {
                listener.onRefresh();
            }
        } else if (!pullingDown && footer != null && scrollY >= footer.getHeight() && footer.getHeight() > 0) {
            state = STATE_LOADING;
            animateTo(footer.getHeight());
            footer.onStartAnim();
            if (listener != null) {
                listener.onLoadMore();
            }
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int y) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getScrollY(), y);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    /** The scrolling child: the first child from XML, or the first that is no header or footer. */
    private View getContentView() {
        if (contentView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != header && child != footer) {
                    contentView = child;
                    break;
                }
            }
        }
        return contentView;
    }
}
