/*
 * Describes a category that Gson fills from JSON and Room stores under category_-prefixed column
 * names, which keeps them apart from Episode's own id, title and image columns when Episode embeds
 * it. Identity rests on the id alone: two categories with the same id but different titles or
 * colours are equal and hash alike. Room ignores the no-argument constructor and builds rows
 * through the four-argument one.
 */
package com.peldavel.mobileapp.models;

import android.content.Context;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.utils.ImageUrlUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Category implements Serializable {

    @SerializedName("id")
    @ColumnInfo(name = "category_id")
    public String mId;

    @SerializedName("title")
    @ColumnInfo(name = "category_title")
    public String mTitle;

    @SerializedName("color")
    @ColumnInfo(name = "category_color")
    public String mColor;

    @SerializedName("image")
    @ColumnInfo(name = "category_image")
    public String mImage;

    @Ignore
    public Category() {

    }

    @Override
    @Ignore
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Category.class != o.getClass()) return false;

        Category category = (Category) o;

        // Two null ids count as equal, which matches hashCode returning 0 for a null id.
        if (mId != null ? !mId.equals(category.mId) : category.mId != null) return false;

        return true;
    }

    public String getColor() {
        return mColor;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    @Ignore
    public String getImageUrl(boolean listItem) {
        return ImageUrlUtils.getImageUrl(
                "category", listItem, false, getImage());
    }

    /**
     * A null title is replaced by an empty string and stored, so after the first call the field is
     * no longer null.
     */
    public String getTitle() {
        if (mTitle == null) {
            mTitle = "";
        }
        return mTitle;
    }

    @Override
    @Ignore
    public int hashCode() {
        return mId != null ? mId.hashCode() : 0;
    }

    public void setColor(String color) {
        mColor = color;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public Category(String id, String title, String color, String image) {
        mId = id;
        mTitle = title;
        mColor = color;
        mImage = image;
    }

    /**
     * Resolves a display title through CategoryUtils with a Context, whereas the plain getTitle
     * returns the stored value.
     */
    @Ignore
    public String getTitle(Context context) {
        return CategoryUtils.getTitle(context, this);
    }
}
