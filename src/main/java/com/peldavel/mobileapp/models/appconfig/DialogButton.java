package com.peldavel.mobileapp.models.appconfig;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

/**
 * One button in a remote message dialog, opening a URL or closing the dialog or activity.
 */
public class DialogButton {

    @SerializedName("title")
    public String mTitle;

    @SerializedName("url")
    public String mUrl;

    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getUrl() {
        // A null URL is stored as empty, so onClick treats a missing URL like "no link".
        if (mUrl == null) {
            mUrl = "";
        }
        return mUrl;
    }

    /**
     * Called by the view holding this {@link DialogButton} when it is clicked by the user.
     *
     * @param activity       The activity holding the {@link DialogButton} view. It is used to open
     *                       the {@link #mUrl}, or finished if no url is set and the
     *                       {@code finishActivity} flag is set.
     * @param finishActivity If set to {@code true}, the dialog is never dismissed; the passed
     *                       {@code activity} is finished when the {@link #mUrl} is empty.
     * @param dialog         The {@link Dialog} that is displaying the passed activity dialog buttons.
     */
    public void onClick(Activity activity, boolean finishActivity, Dialog dialog) {
        // A forced dialog stays open after opening the link, so the user returns to it. Without a
        // link, a forced dialog can only be left by finishing the activity.
        if (!getUrl().isEmpty()) {
            // Respect the force flag, meaning the dialog will never be dismissed.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl)));
            if (!finishActivity) {
                dialog.dismiss();
            }
        } else {
            if (finishActivity) {
                activity.finish();
            } else {
                dialog.dismiss();
            }
        }
    }
}
