/*
 * Pairs a language identifier with a text value, readable from the JSON keys languageId and value
 * and mapped to columns of the same names. The only constructor takes both values; setters change
 * either one afterwards.
 */
package com.peldavel.mobileapp.models;

import androidx.room.ColumnInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TextItem implements Serializable {

    @SerializedName("languageId")
    @ColumnInfo(name = "languageId")
    public String languageId;

    @SerializedName("value")
    @ColumnInfo(name = "value")
    public String value;

    public TextItem(String languageId, String value) {
        this.languageId = languageId;
        this.value = value;
    }

    public String getLanguageId() {
        return languageId;
    }

    public String getValue() {
        return value;
    }

    public void setLanguageId(String languageId) {
        this.languageId = languageId;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
