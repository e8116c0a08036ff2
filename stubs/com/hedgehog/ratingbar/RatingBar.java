/*
 * A stand-in for the star RatingBar of com.hedgehog.ratingbar, which is not served; written
 * from its callers in the app.
 */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of five stars. setStar fills the stars up to the given rating; tapping the i-th star
 * (counted from 0) sets the rating to i + 1 and tells the OnRatingChangeListener.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private OnRatingChangeListener onRatingChangeListener;

    /** Told the new rating, a whole number from 1 to 5, when the user taps a star. */
    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int index = i;
            ImageView star = new ImageView(context);
            star.setAdjustViewBounds(true);
            star.setScaleType(ImageView.ScaleType.FIT_CENTER);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(index + 1);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(index + 1);
                    }
                }
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        setStar(0);
    }

    /** Shows the rating: a star is filled when the rating reaches at least half of it. */
    public void setStar(float starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            star.setImageResource(starCount >= i + 0.5f ? android.R.drawable.star_on : android.R.drawable.star_off);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }
}
