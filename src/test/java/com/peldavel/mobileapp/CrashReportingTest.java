/*
 * Checks that a failed feedback action is reported as an error with its exception. It also checks
 * that only error-level lines reach the log tag the Crashlytics tree writes to.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ActivityNotFoundException;
import android.util.Log;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.FeedFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Errors reach Crashlytics through the CrashlyticsTree. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Test
    public void feedbackWithoutAnEmailAppIsReportedWithItsException() {
        MainActivity main = StatisticsTest.started();
        // Robolectric then throws ActivityNotFoundException from startActivity when no activity
        // resolves the intent, as happens with no e-mail app.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no e-mail app installed
        ((FeedFragment) SettingsTest.page(main)).toolbar.getMenu().performIdentifierAction(R.id.menu_feedback, 0);

        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("Crashlytics");
        // One check covers the message and a separate one covers the attached exception, since
        // both must reach the report.
        assertTrue(reports.stream().anyMatch(r -> r.type == Log.ERROR && r.msg.contains("No e-mail app for feedback")));
        assertTrue(reports.stream().anyMatch(r -> r.throwable instanceof ActivityNotFoundException));
        // Only errors are logged to Crashlytics; the app's debug lines are not.
        assertTrue(reports.stream().allMatch(r -> r.type == Log.ERROR));
    }
}
