// Stand-in for the Crashlytics core (not served by any registry): logs what it is handed
// to the Android log under the tag "Crashlytics" instead of sending it to a server.
package com.crashlytics.android.core;

import android.util.Log;

public class CrashlyticsCore {

    public static final String TAG = "Crashlytics";

    public void log(int priority, String tag, String message) {
        Log.println(priority, TAG, tag + ": " + message);
    }

    /**
     * Only logged here; Crashlytics records it as a non-fatal report.
     */
    public void logException(Throwable throwable) {
        Log.e(TAG, "Non-fatal exception", throwable);
    }
}
