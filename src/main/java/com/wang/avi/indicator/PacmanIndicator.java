/*
 * A loading indicator made of a pac-man and a dot. createAnimation starts four endlessly repeating
 * 650 ms animators; their listeners write the four fields and call postInvalidate, and draw reads
 * the fields to paint the pac-man first, then the dot. The dot slides from the right edge to the
 * centre while it fades, and the two halves of the mouth swing open and shut over the same period.
 */
package com.wang.avi.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

public class PacmanIndicator extends BaseIndicatorController {

    /**
     * Alpha of the dot, animated from 255 down to 122.
     */
    private int circleAlpha;

    /**
     * Rotation in degrees of each three-quarter wedge about the view's centre: 0→45→0 for the
     * first, 0→-45→0 for the second.
     */
    private float firstRotation;
    private float secondRotation;
    /**
     * Dot centre in pixels, running from width minus radius to width / 2.
     */
    private float circleX;

    @Override
    public void draw(Canvas canvas, Paint paint) {
        drawPacman(canvas, paint);
        drawCircle(canvas, paint);
    }

    private void drawPacman(Canvas canvas, Paint paint) {

        float halfWidth = getWidth() / 2;
        float halfHeight = getHeight() / 2;
        // 绘制第一段圆弧
        canvas.save();
        canvas.translate(halfWidth, halfHeight);
        canvas.rotate(firstRotation);
        // The paint is shared with drawCircle, which lowers its alpha, so it is reset here;
        // otherwise the pac-man would take the dot's alpha from the previous frame.
        paint.setAlpha(255);
        // After the translate the rect is centred on the origin with half-sides halfWidth / 1.7;
        // at width 170 that is ±50. With useCenter true the sweep 0..270 is a wedge, and at a
        // rotation of 45 it covers 45..315. The second wedge (90..360, rotated by -45) covers the
        // same range, which leaves a 90° mouth facing right, toward the dot. At rotation 0 the two
        // together cover the whole circle and the mouth is shut.
        canvas.drawArc(new RectF(-halfWidth / 1.7f, -halfHeight / 1.7f, halfWidth / 1.7f, halfHeight / 1.7f), 0, 270, true, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(halfWidth, halfHeight);
        canvas.rotate(secondRotation);
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-halfWidth / 1.7f, -halfHeight / 1.7f, halfWidth / 1.7f, halfHeight / 1.7f), 90, 270, true, paint);
        canvas.restore();
    }

    private void drawCircle(Canvas canvas, Paint paint) {
        // Radius is one eleventh of the width; at width 110 it is 10.
        float radius = getWidth() / 11;
        paint.setAlpha(circleAlpha);
        canvas.drawCircle(circleX, getHeight() / 2, radius, paint);
    }

    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        float radius = getWidth() / 11;
        // Uses the same radius as drawCircle, so the dot starts just touching the right edge and
        // ends at the centre, inside the pac-man: at width 110 it runs from 100 to 55.
        ValueAnimator circleXAnim = ValueAnimator.ofFloat(getWidth() - radius, getWidth() / 2);
        circleXAnim.setDuration(650L);
        circleXAnim.setInterpolator(new LinearInterpolator());
        // A repeat count of -1 is ValueAnimator.INFINITE.
        circleXAnim.setRepeatCount(-1);
        circleXAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleX = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        // Each animator is started here, so the caller receives the list already running.
        circleXAnim.start();

        // No interpolator is set here, so the fade uses ValueAnimator's default
        // accelerate-decelerate timing, unlike the linear slide.
        ValueAnimator circleAlphaAnim = ValueAnimator.ofInt(255, 122);
        circleAlphaAnim.setDuration(650L);
        circleAlphaAnim.setRepeatCount(-1);
        circleAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                circleAlpha = (int) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        circleAlphaAnim.start();

        // Three key values split the 650 ms: about 325 ms opening to 45° and 325 ms closing again.
        ValueAnimator firstRotationAnim = ValueAnimator.ofFloat(0.0F, 45.0F, 0.0F);
        firstRotationAnim.setDuration(650L);
        firstRotationAnim.setRepeatCount(-1);
        firstRotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                firstRotation = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        firstRotationAnim.start();

        ValueAnimator secondRotationAnim = ValueAnimator.ofFloat(0.0F, -45.0F, 0.0F);
        secondRotationAnim.setDuration(650L);
        secondRotationAnim.setRepeatCount(-1);
        secondRotationAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                secondRotation = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });
        secondRotationAnim.start();

        // The list order is slide, fade, first rotation, second rotation.
        animators.add(circleXAnim);
        animators.add(circleAlphaAnim);
        animators.add(firstRotationAnim);
        animators.add(secondRotationAnim);

        return animators;
    }
}
