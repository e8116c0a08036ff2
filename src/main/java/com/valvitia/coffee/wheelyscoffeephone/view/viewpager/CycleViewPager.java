package com.valvitia.coffee.wheelyscoffeephone.view.viewpager;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.domain.Info;
import com.valvitia.coffee.wheelyscoffeephone.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a ViewPager of images with indicator dots that moves on by itself. With more
 * than one slide it loops: the pages are [last, 1st .. last, 1st], it starts on page 1, and the
 * two extra ends jump back to their real page, so a click on the n-th slide reports position n
 * (one more than its index) while {@link #isCycle()} is true.
 */
public class CycleViewPager extends FrameLayout {

    /** Called with the clicked slide, its pager position and its image view. */
    public interface OnBannerClickListener {
        void onBannerClick(Info info, int position, View view);
    }

    private final ViewPager      viewPager;
    private final LinearLayout   indicatorLayout;
    private final ImageLoader    imageLoader;
    private final Handler        handler     = new Handler();
    private final List<Info>     infos       = new ArrayList<>();
    private final List<ImageView> pages      = new ArrayList<>();
    private final List<ImageView> indicators = new ArrayList<>();
    private OnBannerClickListener listener;
    private int                  selectRes;
    private int                  unselectRes;
    /** Auto-play interval in ms. */
    private int                  delay       = 4000;
    private boolean              cycle;

    /** Moves to the next page and posts itself again while the banner loops. */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (cycle) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, delay);
            }
        }
    };

    public CycleViewPager(Context context) {
        this(context, null);
    }

    public CycleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageLoader = new ImageLoader(context);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dp(8);
        addView(indicatorLayout, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicators();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    // The user's swipe pauses auto-play until the pager settles.
                    handler.removeCallbacks(autoPlay);
                } else if (state == ViewPager.SCROLL_STATE_IDLE && cycle) {
                    // On an extra end page, jump without animation to the real page it copies.
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(pages.size() - 2, false);
                    } else if (current == pages.size() - 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                    handler.removeCallbacks(autoPlay);
                    handler.postDelayed(autoPlay, delay);
                }
            }
        });
    }

    /** Sets the images of the selected and the other indicator dots. */
    public void setIndicators(int selectRes, int unselectRes) {
        this.selectRes = selectRes;
        this.unselectRes = unselectRes;
        updateIndicators();
    }

    /** Same as {@link #setIndicators(int, int)}. */
    public void setIndicatorRes(int selectRes, int unselectRes) {
        setIndicators(selectRes, unselectRes);
    }

    /** Sets the auto-play interval in milliseconds. */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    /** True when the banner loops, that is when it has more than one slide. */
    public boolean isCycle() {
        return cycle;
    }

    /** Same as {@link #isCycle()}. */
    public boolean isLooping() {
        return isCycle();
    }

    /** Shows the slides, replacing any shown before, and starts auto-play when they loop. */
    public void setData(List<Info> list, OnBannerClickListener listener) {
        this.listener = listener;
        handler.removeCallbacks(autoPlay);
        infos.clear();
        infos.addAll(list);
        cycle = infos.size() > 1;

        pages.clear();
        if (cycle) {
            pages.add(createPage(infos.get(infos.size() - 1), 0));
        }
        for (Info info : infos) {
            pages.add(createPage(info, pages.size()));
        }
        if (cycle) {
            pages.add(createPage(infos.get(0), pages.size()));
        }

        indicatorLayout.removeAllViews();
        indicators.clear();
        if (cycle) {
            for (int i = 0; i < infos.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = dp(4);
                params.rightMargin = dp(4);
                indicatorLayout.addView(dot, params);
                indicators.add(dot);
            }
        }

        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(cycle ? 1 : 0, false);
        updateIndicators();
        if (cycle) {
            handler.postDelayed(autoPlay, delay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(autoPlay);
        if (cycle) {
            handler.postDelayed(autoPlay, delay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private ImageView createPage(final Info info, final int position) {
        final ImageView page = new ImageView(getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setContentDescription(info.getTitle());
        imageLoader.loadPlaceholderImage(info.getUrl(), R.mipmap.bm_banner, page);
        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBannerClick(info, position, page);
                }
            }
        });
        return page;
    }

    /** Marks the dot of the slide on screen. */
    private void updateIndicators() {
        if (indicators.isEmpty()) {
            return;
        }
        int current = (viewPager.getCurrentItem() - 1 + infos.size()) % infos.size();
        for (int i = 0; i < indicators.size(); i++) {
            int res = i == current ? selectRes : unselectRes;
            if (res != 0) {
                indicators.get(i).setImageResource(res);
            }
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
