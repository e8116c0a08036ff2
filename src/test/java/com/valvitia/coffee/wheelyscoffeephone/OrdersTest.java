package com.valvitia.coffee.wheelyscoffeephone;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.valvitia.coffee.wheelyscoffeephone.activity.HomePageActivity;
import com.valvitia.coffee.wheelyscoffeephone.view.refresh.SpringView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class OrdersTest extends AppTest {

    @Test
    public void sevenOrdersShowFiveThenSevenAfterLoadingMore() {
        logIn("13800000001");
        HomePageActivity home = start(HomePageActivity.class);
        click(home.findViewById(R.id.tv_order));
        final RecyclerView list = home.findViewById(R.id.rv_home_order);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(5, list.getAdapter().getItemCount());
        pullUp(home.findViewById(R.id.spring_view));
        waitFor(() -> list.getAdapter().getItemCount() == 7);
    }

    /** Pulls the list up past its footer and lets go, as a finger would. */
    private static void pullUp(View spring) {
        long t = SystemClock.uptimeMillis();
        float x = spring.getWidth() / 2f;
        float y = spring.getHeight() - 10;
        System.out.println("spring " + spring.getWidth() + "x" + spring.getHeight() + " footer " + ((SpringView) spring).getFooter().getHeight());
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            spring.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        spring.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
        idle();
    }
}
