package com.valvitia.coffee.wheelyscoffeephone;

import android.app.Activity;
import android.content.Intent;

import com.valvitia.coffee.wheelyscoffeephone.activity.WelcomeActivity;
import com.valvitia.coffee.wheelyscoffeephone.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start command (README), not a test: with the backend stand-in started and ApiClient pointed
 * at it (AppTest), it runs the launcher under Robolectric, starts each screen that the app opens in
 * turn, and prints the texts on each. -Dfirst_open=false starts as a later open does.
 */
public class Start extends AppTest {

    @Test
    public void start() throws Exception {
        PreferenceHelper.putBoolean("first_open", Boolean.parseBoolean(System.getProperty("first_open", "true")));
        Intent next = new Intent(Intent.ACTION_MAIN).setClass(org.robolectric.RuntimeEnvironment.getApplication(), WelcomeActivity.class);
        while (next != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // what the screen asked the stand-in for arrives meanwhile
            for (int i = 0; i < 100; i++) {
                idle();
                Thread.sleep(20);
            }
            System.out.println("== " + screen.getSimpleName() + "\n" + texts(activity.getWindow().getDecorView()));
            next = started(activity);
        }
    }
}
