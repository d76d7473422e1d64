/*
 * Runs the splash through setup and checks that its banner container holds an AdView. It then
 * advances the main looper two seconds and joins the splash's private thread before reading the
 * started intent and checking that the splash is finishing. The second test clicks both category
 * buttons in turn. Each click's intent is consumed before the next one is read.
 */
package com.sellavia.birthdaystatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The splash and the categories it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashShowsBannerThenOpensCategoriesAndFinishes() throws Exception {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        ViewGroup admob = (ViewGroup) splash.findViewById(R.id.admob);
        // Only the first child is checked, so this test depends on the splash adding its banner
        // during creation.
        assertTrue(admob.getChildAt(0) instanceof AdView);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The reflection ties the test to the field name thread, and join makes sure the thread's
        // work is done before the intent is checked.
        Field thread = SplashActivity.class.getDeclaredField("thread");
        thread.setAccessible(true);
        ((Thread) thread.get(splash)).join();

        assertEquals(CatagoriesActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void eachCategoryOpensItsScreen() {
        CatagoriesActivity categories = Robolectric.setupActivity(CatagoriesActivity.class);

        categories.findViewById(R.id.birthdaystatus).performClick();
        assertEquals(StatusActivity.class.getName(),
                shadowOf(categories).getNextStartedActivity().getComponent().getClassName());

        categories.findViewById(R.id.birthdayspacial).performClick();
        assertEquals(BirthdaySpacial.class.getName(),
                shadowOf(categories).getNextStartedActivity().getComponent().getClassName());
    }
}
