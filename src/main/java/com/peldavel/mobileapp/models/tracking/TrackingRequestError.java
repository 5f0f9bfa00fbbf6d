/*
 * Gson model of an error response to a tracking request: an error code, a list of validation
 * errors and a list of per-item results. Lists absent from the JSON stay null.
 */
package com.peldavel.mobileapp.models.tracking;

import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrackingRequestError {

    @SerializedName("code")
    public String code;

    @SerializedName("validation_errors")
    public List<ValidationError> validationErrors;

    @SerializedName("data")
    public List<TrackingRequestErrorData> data;

    @Ignore
    public List<TrackingRequestErrorData> getData() {
        return data;
    }

    @Ignore
    public List<ValidationError> getValidationErrors() {
        return validationErrors;
    }

}
