package com.peldavel.mobileapp.models;

import androidx.room.ColumnInfo;
import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Author of a podcast or episode, read from JSON and embedded in the episodes and podcasts tables
 * under author_* column names. Serializable so it can be put in a Bundle.
 */
public class Author implements Serializable {

    @SerializedName("id")
    @ColumnInfo(name = "author_id")
    public String mId;

    @SerializedName("name")
    @ColumnInfo(name = "author_name")
    public String mName;

    @SerializedName("image")
    @ColumnInfo(name = "author_image")
    public String mImage;

    /**
     * Stored as text through LocationTypeConverter; not a constructor argument, Room sets it
     * after construction.
     */
    @SerializedName("nationality")
    @ColumnInfo(name = "nationality")
    public Country mNationality;

    /**
     * Ignored by Room so it builds rows through the three-argument constructor.
     */
    @Ignore
    public Author() {

    }

    /**
     * Nationality is not a parameter, so it stays null until set, by Room or by setNationality.
     */
    public Author(String id, String name, String image) {
        mId = id;
        mName = name;
        mImage = image;
    }

    public String getId() {
        return mId;
    }

    public String getImage() {
        return mImage;
    }

    public String getName() {
        return mName;
    }

    public Country getNationality() {
        return mNationality;
    }

    public void setNationality(Country nationality) {
        mNationality = nationality;
    }
}
