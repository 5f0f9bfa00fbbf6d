/*
 * Describes a language by id, code and a list of names as TextItem entries, parsed by Gson from
 * JSON.
 */
package com.peldavel.mobileapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Language {
    @SerializedName("languageId")
    public String languageId;

    @SerializedName("languageCode")
    public String languageCode;

    @SerializedName("languageName")
    public List<TextItem> languageName;

    /**
     * Creates and keeps an empty list when the JSON had none, so callers get an empty list instead
     * of null, and the same list on every later call.
     */
    public List<TextItem> getLanguageName() {
        if (languageName == null) {
            languageName = new ArrayList<>();
        }
        return languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageId() {
        return languageId;
    }
}
