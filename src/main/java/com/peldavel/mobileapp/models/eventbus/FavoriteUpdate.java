/*
 * Immutable event pairing an Episode with its new favorite flag. The Episode reference is stored
 * as given, so later changes to that object are visible through this event.
 */
package com.peldavel.mobileapp.models.eventbus;

import com.peldavel.mobileapp.models.Episode;

public class FavoriteUpdate {

    public final Episode mEpisode;
    public final boolean mIsFavorite;


    public FavoriteUpdate(Episode episode, boolean isFavorite) {
        mEpisode = episode;
        mIsFavorite = isFavorite;
    }

    public Episode getEpisode() {
        return mEpisode;
    }
    public boolean isFavorite() {
        return mIsFavorite;
    }
}
