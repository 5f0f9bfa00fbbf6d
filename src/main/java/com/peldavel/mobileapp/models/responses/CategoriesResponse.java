/*
 * Gson wrapper for a category list under "data". The getter replaces a missing list with an empty
 * one and keeps it, so callers never receive null.
 */
package com.peldavel.mobileapp.models.responses;

import com.peldavel.mobileapp.models.Category;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CategoriesResponse {

    @SerializedName("data")
    public List<Category> mCategories;


    public List<Category> getCategories() {
        if (mCategories == null) {
            mCategories = new ArrayList<>();
        }
        return mCategories;
    }
}
