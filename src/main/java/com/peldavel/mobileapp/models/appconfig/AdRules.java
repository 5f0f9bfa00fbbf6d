package com.peldavel.mobileapp.models.appconfig;

import com.peldavel.mobileapp.enums.AdType;
import com.google.gson.annotations.SerializedName;

/**
 * Remote ad switches; when the version rule is present it is checked first and overrides both
 * flags.
 */
public class AdRules {

    @SerializedName("appVersion")
    public AppVersion mAppVersion;

    @SerializedName("enablePreRolls")
    public boolean mEnablePreRolls;

    @SerializedName("enableMidRolls")
    public boolean mEnableMidRolls;

    /**
     * Checks if an {@link AdType} is allowed. It checks the {@link #mAppVersion} rule,
     * plus the rules against the mentioned {@link AdType}
     *
     * @param adType The {@link AdType} to check for.
     * @return {@code true} to allow the passed {@link AdType}, {@code false} otherwise.
     */
    public boolean allowAdType(AdType adType) {
        // A missing version rule places no limit, but one that does not match the running app and
        // device blocks every ad type.
        if (mAppVersion != null && !mAppVersion.isWithinVersion()) {
            return false;
        }

        switch (adType) {
            case ANY:
                // ANY is allowed when at least one of the two ad kinds is enabled.
                return mEnablePreRolls || mEnableMidRolls;
            case MID_ROLL:
                return mEnableMidRolls;
            case PRE_ROLL:
                return mEnablePreRolls;
        }

        return false;
    }

    /**
     * @return The {@link AppVersion} object related to this {@link AdRules} object.
     */
    public AppVersion getAppVersion() {
        return mAppVersion;
    }
}
