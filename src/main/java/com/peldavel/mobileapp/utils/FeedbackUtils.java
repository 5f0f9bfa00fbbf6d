package com.peldavel.mobileapp.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import timber.log.Timber;

public class FeedbackUtils {

    public static final String FEEDBACK_EMAIL = "feedback@podcasts.example";

    /**
     * Opens an e-mail app with a new message to the feedback address; the subject names the app
     * version and the Android version. Does nothing when no e-mail app is installed.
     */
    public static void sendFeedback(Context context) {
        if (context == null) {
            return;
        }

        // The subject reads "Feedback (app <versionName>, Android <release>)"; an unknown app
        // version leaves the version part empty.
        String subject = "Feedback (app " + AppUtils.getAppBuildVersion(context)
                + ", Android " + Build.VERSION.RELEASE + ")";

        // SENDTO with a mailto URI limits the chooser to e-mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + FEEDBACK_EMAIL));
        // The address is also given as EXTRA_EMAIL, so apps that read recipients from the extra
        // fill it in too.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{FEEDBACK_EMAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);

        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Timber.e(e, "No e-mail app for feedback");
        }
    }
}
