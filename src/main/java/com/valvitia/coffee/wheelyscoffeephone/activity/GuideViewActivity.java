/*
 * Runs a four-page intro pager with a row of plain dots and a highlight dot that slides along the
 * row, tracking fractional swipe progress. onCreate binds the views and builds the page list, then
 * sets the adapter, one dot per page, and the listeners. The adapter and the dot count read the
 * same list, so the list must exist first. The enter button shows only on the fourth page, and
 * tapping it opens WelcomeActivity and stores first_open false and from_guide true.
 */
package com.valvitia.coffee.wheelyscoffeephone.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvitia.coffee.wheelyscoffeephone.R;
import com.valvitia.coffee.wheelyscoffeephone.base.BaseActivity;
import com.valvitia.coffee.wheelyscoffeephone.constants.AppKeys;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;
import com.valvitia.coffee.wheelyscoffeephone.view.viewpager.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 引导页
 */

public class GuideViewActivity extends BaseActivity {
  @BindView(R.id.vp_guide)
  ViewPager vpGuide;
  @BindView(R.id.line_group_dot)
  LinearLayout lineGroupDot;
  @BindView(R.id.iv_light_dot)
  ImageView ivLightDot;
  @BindView(R.id.rel_dots)
  RelativeLayout relDots;
  @BindView(R.id.btn_guide_enter)
  View btnGuideEnter;

  private List<View> pages;
  /**
   * 两点之间的距离
   */
  private int dotSpacing;

  private ImageView guideImage1;
  private ImageView guideImage2;
  private ImageView guideImage3;
  private ImageView guideImage4;


  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guide_view);
    // Binding has to come before setupViewPager, which uses vpGuide, lineGroupDot, ivLightDot and
    // btnGuideEnter.
    ButterKnife.bind(this);
    initPages();
    setupViewPager();

  }


  private void initPages() {
    pages = new ArrayList<>();
    // 导航图有四张
    View page1, page2, page3, page4;
    LayoutInflater inflater = LayoutInflater.from(this);
    // Pages are inflated without a parent, so only the adapter attaches them. Each view object
    // serves its position for the whole life of the activity.
    page1 = inflater.inflate(R.layout.activity_guide_01, null);
    page2 = inflater.inflate(R.layout.activity_guide_02, null);
    page3 = inflater.inflate(R.layout.activity_guide_03, null);
    page4 = inflater.inflate(R.layout.activity_guide_04, null);


    pages.add(page1);
    pages.add(page2);
    pages.add(page3);
    pages.add(page4);


  }

  /**
   * 设置ViewPager
   */
  private void setupViewPager() {
    vpGuide.setAdapter(new ViewPagerAdatper(pages));

    // Dots must exist before the layout listener runs, because it reads the first two dots and
    // would fail with fewer than two pages.
    initDots();

    // 设置监听器
    setupPageListeners();



    vpGuide.setPageTransformer(true,new DepthPageTransformer());
  }

  private void initDots() {
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    );

    // Each dot gets a 40px right margin, so the measured spacing is one dot width plus 40.
    layoutParams.setMargins(0, 0, 40, 0);

    for (int i = 0; i < pages.size(); i++) {
      ImageView imageView = new ImageView(this);
      imageView.setImageResource(R.drawable.shape_guide_dot);
      lineGroupDot.addView(imageView, layoutParams);
    }
  }


  private void setupPageListeners() {
    /**
     * 控制光点位置
     */
    ViewTreeObserver viewTreeObserver = ivLightDot.getViewTreeObserver();

    // Dot positions are read on the first global layout because getLeft returns 0 before layout.
    // With 20px dots the lefts are 0 and 60, giving dotSpacing 60. Until this runs, dotSpacing is
    // 0 and the highlight stays at the left edge.
    viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        // 第1 点坐标
        int left0 = lineGroupDot.getChildAt(0).getLeft();
        // 第2 点坐标
        int left1 = lineGroupDot.getChildAt(1).getLeft();
        // 两点间距离
        dotSpacing = left1 - left0;
        // The listener removes itself after one pass, so spacing is measured once and not
        // recomputed on every relayout.
        ivLightDot.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      }
    });


    vpGuide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 计算光点位置
        float offset = (position + positionOffset) * dotSpacing;

        // The margin follows position plus fraction: position 1, positionOffset 0.5 and dotSpacing
        // 60 give 90, halfway between the second and third dots. The cast requires the highlight's
        // parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLightDot.getLayoutParams();
        layoutParams.leftMargin = (int) offset;
        ivLightDot.setLayoutParams(layoutParams);
        /**
         * 判断光点是否在第四个点上
         * 如果在，显示立刻体验按钮
         * 如果不在，隐藏按钮
         */
        if (position == 3) {
          // Position is the index of the leftmost visible page. While swiping from the third page
          // toward the fourth it stays 2, so the button appears only once the fourth page is
          // reached.
          btnGuideEnter.setVisibility(View.VISIBLE);
        }

        if (position != 3 && btnGuideEnter.getVisibility() == View.VISIBLE) {
          btnGuideEnter.setVisibility(View.GONE);
        }

      }

      @Override
      public void onPageSelected(int position) {
        /**
         * 解决往回滑框架值变小的问题
         * 需要将光点的位置 纠正为 position * dotspacing
         */
        float offset = position * dotSpacing;

        // Snaps the highlight to a whole-dot multiple, for example position 2 with spacing 60
        // gives margin 120.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivLightDot.getLayoutParams();
        layoutParams.leftMargin = (int) offset;
        ivLightDot.setLayoutParams(layoutParams);
        /**
         * 判断光点是否在第四个点上
         * 如果在，显示立刻体验按钮
         * 如果不在，隐藏按钮
         */
        if (position == 3) {
          btnGuideEnter.setVisibility(View.VISIBLE);
        }

        if (position != 3 && btnGuideEnter.getVisibility() == View.VISIBLE) {
          btnGuideEnter.setVisibility(View.GONE);
        }

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });


  }


  /**
   * 立刻体验
   */
  @OnClick(R.id.btn_guide_enter)
  void onClick() {
    openActivity(WelcomeActivity.class);
    PreferenceHelper.putBoolean(AppKeys.FIRST_OPEN_KEY, false);
    PreferenceHelper.putBoolean("from_guide", true);
    finish();
  }


  @Override
  public void onPause() {
    super.onPause();
    // A pause for any reason, including leaving the app, ends the guide and records first_open
    // false. Unlike the enter button, it does not set from_guide.
    PreferenceHelper.putBoolean(AppKeys.FIRST_OPEN_KEY, false);
    finish();
  }


  @Override
  public void finish() {
    super.finish();
    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
  }

  /**
   * Serves the prebuilt views by position. instantiateItem attaches a view and returns it as its
   * own key, and isViewFromObject compares by identity. destroyItem detaches the view but keeps it
   * in the list for the next time that position is shown.
   */
  public class ViewPagerAdatper extends PagerAdapter {
    private List<View> pages;

    public ViewPagerAdatper(List<View> pages) {
      this.pages = pages;
    }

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
      container.addView(pages.get(position));
      return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView(pages.get(position));
    }
  }
}
