/*
 * Groups the podcasts, episodes and categories of one search response as parsed by Gson. Each
 * getter replaces a missing list with a new empty list and keeps it, so callers can iterate
 * without null checks and later calls return that same list.
 */
package com.peldavel.mobileapp.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SearchData {

    @SerializedName("podcasts")
    public List<Podcast> mPodcasts;

    @SerializedName("episodes")
    public List<Episode> mEpisodes;

    @SerializedName("categories")
    public List<Category> mCategories;

    public List<Category> getCategories() {
        if (mCategories == null) {
            mCategories = new ArrayList<>();
        }
        return mCategories;
    }

    public List<Episode> getEpisodes() {
        if (mEpisodes == null) {
            mEpisodes = new ArrayList<>();
        }
        return mEpisodes;
    }

    public List<Podcast> getPodcasts() {
        if (mPodcasts == null) {
            mPodcasts = new ArrayList<>();
        }
        return mPodcasts;
    }
}
