package com.peldavel.mobileapp.models.appconfig;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.enums.AdType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Remote app configuration, filled by Gson from the serialized names below.
 */
public class AppConfig {

    @SerializedName("peldavelEndpoint")
    public String mPeldavelEndpoint;

    @SerializedName("adRules")
    public AdRules mAdRules;

    @SerializedName("messageDialogs")
    public List<MessageDialog> mMessageDialogs;

    /**
     * @param adType The {@link AdType} to check for.
     * @return Checks through the current {@link #mAdRules} object if the provided {@link AdType}
     * is allowed.
     */
    public boolean allowAdType(AdType adType) {
        // With no ad rules in the config, all ads are off by default.
        if (mAdRules == null) {
            return false;
        }

        return mAdRules.allowAdType(adType);
    }

    @NonNull
    public List<MessageDialog> getMessageDialogs() {
        // The empty list is stored, so later calls return the same instance and callers never see
        // null.
        if (mMessageDialogs == null) {
            mMessageDialogs = new ArrayList<>();
        }

        return mMessageDialogs;
    }
}
