package com.wang.avi.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.animation.LinearInterpolator;

import com.a.a.a_2;
import com.a.a.q;

import java.util.ArrayList;
import java.util.List;

public class z extends s {

    private int b;

    private float c;
    private float d;
    private float a;

    @Override
    public void a(Canvas canvas, Paint paint) {
        b(canvas, paint);
        c(canvas, paint);
    }

    private void b(Canvas canvas, Paint paint) {

        float sideHalf = c() / 2;
        float sideHalf2 = d() / 2;
        // 绘制第一段圆弧
        canvas.save();
        canvas.translate(sideHalf, sideHalf2);
        canvas.rotate(c);
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-sideHalf / 1.7f, -sideHalf2 / 1.7f, sideHalf / 1.7f, sideHalf2 / 1.7f), 0, 270, true, paint);
        canvas.restore();

        canvas.save();
        canvas.translate(sideHalf, sideHalf2);
        canvas.rotate(d);
        paint.setAlpha(255);
        canvas.drawArc(new RectF(-sideHalf / 1.7f, -sideHalf2 / 1.7f, sideHalf / 1.7f, sideHalf2 / 1.7f), 90, 270, true, paint);
        canvas.restore();
    }

    private void c(Canvas canvas, Paint paint) {
        float radius = c() / 11;
        paint.setAlpha(b);
        canvas.drawCircle(a, d() / 2, radius, paint);
    }

    @Override
    public List<a_2> a() {
        List<a_2> animators = new ArrayList<>();
        float radius = c() / 11;
        q circleXAnim = q.b(new float[]{c() - radius, c() / 2});
        circleXAnim.d(650L);
        circleXAnim.a(new LinearInterpolator());
        circleXAnim.a(-1);
        circleXAnim.a(new q.b_2() {
            @Override
            public void a(q animation) {
                z.this.a = (float) animation.u();
                e();
            }
        });
        circleXAnim.a();

        q circleAlphaAnim = q.b(new int[]{255, 122});
        circleAlphaAnim.d(650L);
        circleAlphaAnim.a(-1);
        circleAlphaAnim.a(new q.b_2() {
            @Override
            public void a(q animation) {
                z.this.b = (int) animation.u();
                e();
            }
        });
        circleAlphaAnim.a();

        q firstRotationAnim = q.b(new float[]{0.0F, 45.0F, 0.0F});
        firstRotationAnim.d(650L);
        firstRotationAnim.a(-1);
        firstRotationAnim.a(new q.b_2() {
            @Override
            public void a(q animation) {
                z.this.c = (float) animation.u();
                e();
            }
        });
        firstRotationAnim.a();

        q secondRotationAnim = q.b(new float[]{0.0F, -45.0F, 0.0F});
        secondRotationAnim.d(650L);
        secondRotationAnim.a(-1);
        secondRotationAnim.a(new q.b_2() {
            @Override
            public void a(q animation) {
                z.this.d = (float) animation.u();
                e();
            }
        });
        secondRotationAnim.a();

        animators.add(circleXAnim);
        animators.add(circleAlphaAnim);
        animators.add(firstRotationAnim);
        animators.add(secondRotationAnim);

        return animators;
    }
}
