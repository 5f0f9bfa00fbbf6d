package com.peldavel.mobileapp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import timber.log.Timber;

public class AppUtils {

    /**
     * Reads a file from the app's assets folder as UTF-8 text; null when it cannot be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        try (InputStream inputStream = context.getAssets().open(fileName)) {
            // The buffer is sized from available(). The loop is needed because one read may return
            // fewer bytes than asked.
            byte[] buffer = new byte[inputStream.available()];
            int read = 0;
            while (read < buffer.length) {
                int count = inputStream.read(buffer, read, buffer.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            // If the stream ends early, only the bytes actually read are decoded.
            return new String(buffer, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Timber.e(e, "Could not read asset: %s", fileName);
            return null;
        }
    }

    /**
     * The versionName from the manifest, or an empty string if the package cannot be found.
     */
    public static String getAppBuildVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDefaultUserAgent() {
        // System.getProperty returns null when the property is not set.
        return System.getProperty("http.agent");
    }

    public static int dpToPx(Context context, float dp) {
        // Rounded to the nearest pixel: 1.5 dp at density 1.5 is 2.25 px, which becomes 2.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    public static void hideKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard from the focused view of the activity, or its window when nothing has
     * focus. Does nothing for a null activity (a fragment that is no longer attached).
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }

        View view = activity.getCurrentFocus();
        if (view == null) {
            // The decor view belongs to the same window, so its token still lets the keyboard be
            // hidden when no view has focus.
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(view);
    }

    public static void showKeyboard(View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // SHOW_IMPLICIT marks the request as not made by the user, so the system may hide the
            // keyboard again on its own.
            inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * True when the app's process is in the foreground, i.e. one of its activities is shown to
     * the user. A process kept alive only by the player service is not active.
     */
    public static boolean appIsActive(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }

        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null; that is treated as not active.
        if (processes == null) {
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                // Only IMPORTANCE_FOREGROUND counts. A process held up by a foreground service
                // reports a lower importance and gives false.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }

        // Reached when this process is not in the list at all.
        return false;
    }
}
