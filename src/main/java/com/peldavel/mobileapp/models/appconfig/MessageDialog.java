/*
 * Holds one message dialog entry that Gson parses from the app config, with its buttons and an
 * optional AppVersion range. The getters return the parsed fields unchanged, so any key absent
 * from the JSON reads as null, 0 or false.
 */
package com.peldavel.mobileapp.models.appconfig;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageDialog {

    @SerializedName("id")
    public String mId;

    /**
     * A missing key leaves this at 0, because Gson keeps a primitive field at its Java default.
     */
    @SerializedName("timesToShowDialog")
    public int mTimesToShowDialog;

    @SerializedName("title")
    public String mTitle;

    @SerializedName("description")
    public String mDescription;

    @SerializedName("buttons")
    public List<DialogButton> mButtons;

    @SerializedName("appVersion")
    public AppVersion mAppVersion;

    @SerializedName("forced")
    public boolean mForced;

    public AppVersion getAppVersion() {
        return mAppVersion;
    }

    public List<DialogButton> getButtons() {
        return mButtons;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getId() {
        return mId;
    }

    public int getTimesToShowDialog() {
        return mTimesToShowDialog;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean isForced() {
        return mForced;
    }
}
