package com.valvitia.coffee.wheelyscoffeephone.view.viewpager;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Depth effect for a ViewPager: a page moving left slides out as usual, while a page moving off to
 * the right stays in place and fades and shrinks behind the next one.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            // Off screen.
            page.setAlpha(0f);
        } else if (position <= 0) {
            // The page moving left, or the current one: the default slide.
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        } else {
            // The page going out to the right: cancel its slide, fade it and scale it down.
            page.setAlpha(1 - position);
            page.setTranslationX(page.getWidth() * -position);
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }
}
