/*
 * Immutable event that carries an episode id, a download progress value and a status code. All
 * three fields are final and set only in the constructor, so every subscriber sees the same
 * snapshot.
 */
package com.peldavel.mobileapp.models.eventbus;

public class EpisodeDownloadProgressUpdate {

    public final String mEpisodeId;
    public final float mProgress;
    public final int mDownloadStatus;


    public EpisodeDownloadProgressUpdate(String episodeId, float progress, int downloadStatus) {
        mEpisodeId = episodeId;
        mProgress = progress;
        mDownloadStatus = downloadStatus;
    }


    public int getDownloadStatus() {
        return mDownloadStatus;
    }

    public String getEpisodeId() {
        return mEpisodeId;
    }

    public float getProgress() {
        return mProgress;
    }
}
