/*
 * Looks up the launcher activity through the package manager and builds it with that launch
 * intent. It then lets two seconds of main-looper time pass and joins the splash's private thread,
 * so the splash has made its start call. The intent the splash recorded is built into a second
 * activity. That activity's class name and the texts of its two category buttons are printed.
 */
package com.sellavia.birthdaystatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as the launcher does, under Robolectric, and prints the screen the splash opens.
 * Run by the README's start command only; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Reading the private field by reflection ties this to the name thread in SplashActivity;
        // joining it waits until that thread has finished before the started intent is read.
        Field thread = SplashActivity.class.getDeclaredField("thread");
        thread.setAccessible(true);
        ((Thread) thread.get(splash)).join();

        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println(screen.getClass().getSimpleName());
        // The casts assume the opened screen has both button IDs; if it lacks one, findViewById
        // gives null and this throws.
        System.out.println("- " + ((TextView) screen.findViewById(R.id.birthdaystatus)).getText());
        System.out.println("- " + ((TextView) screen.findViewById(R.id.birthdayspacial)).getText());
    }
}
