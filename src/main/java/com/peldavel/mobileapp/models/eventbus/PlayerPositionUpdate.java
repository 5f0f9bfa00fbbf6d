/*
 * Immutable event giving an episode id and a playback progress value. Both fields are final, so
 * subscribers cannot alter the reported position.
 */
package com.peldavel.mobileapp.models.eventbus;

public class PlayerPositionUpdate {

    public final String mEpisodeId;
    public final float mProgress;


    public PlayerPositionUpdate(String episodeId, float progress) {
        mEpisodeId = episodeId;
        mProgress = progress;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public float getProgress() {
        return mProgress;
    }
}
