package com.peldavel.mobileapp.models.tracking;

import com.google.gson.annotations.SerializedName;

/**
 * One validation error of a tracking error response; position is the index of the posted object
 * it refers to, or -1 when it is not tied to one object.
 */
public class ValidationError {

    /**
     * Primitive int: if the JSON has no position it stays 0, which reads as the first posted
     * object.
     */
    @SerializedName("position")
    public int position;

    public int getPosition() {
        return position;
    }
}
