/*
 * Test that a launcher intent goes through SplashActivity to MainActivity showing the feed. The
 * splash's delay is played out by idling the main looper for Constants.SPLASH_TIME. The
 * next-started intent it recorded is then used to build MainActivity.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.fragments.FeedFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void launcherGoesThroughSplashToTheFeed() {
        Backend.hostStarts();
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN)).setup();
        // Idling for SPLASH_TIME milliseconds runs the splash's delayed hand-off to MainActivity.
        ShadowLooper.idleMainLooper(Constants.SPLASH_TIME, java.util.concurrent.TimeUnit.MILLISECONDS);

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the hand-off the splash finishes itself.
        assertTrue(splash.get().isFinishing());

        // The recorded intent is built into MainActivity here, since the shadow does not launch
        // it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FeedFragment);
        assertNotNull(main.findViewById(R.id.bottom_navigation));
    }
}
