/*
 * One entry of an error response's data list; a missing success key leaves false.
 */
package com.peldavel.mobileapp.models.tracking;

import com.google.gson.annotations.SerializedName;

public class TrackingRequestErrorData {

    @SerializedName("success")
    public boolean success;

    public boolean isSuccess() {
        return success;
    }
}
