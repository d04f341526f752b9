package com.alleno.suibianjie.one;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program: the stand-in server, then the app's launcher activity under Robolectric, as
 * the launcher intent of the manifest names it; follows the activities the app starts and prints
 * what each screen shows. -Dtaps=a,b taps the views with those texts, one after another, as a user
 * would. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dtaps=立即体验]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.server();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Activity screen = AppHost.launch((Class<Activity>) Class.forName(launcher.getComponent().getClassName()), launcher);
        String taps = System.getProperty("taps", "");
        for (String tap : (taps.isEmpty() ? "" : taps + ",").split(",", -1)) {
            AppHost.settle(1500);
            for (Activity next = AppHost.follow(screen); next != null; next = AppHost.follow(screen)) {
                show(screen);
                screen = next;
                AppHost.settle(1500);
            }
            show(screen);
            if (!tap.isEmpty()) {
                System.out.println(AppHost.tap(screen, tap) ? "-- tap " + tap : "-- no \"" + tap + "\" on this screen");
            }
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", AppHost.texts(screen)));
    }
}
