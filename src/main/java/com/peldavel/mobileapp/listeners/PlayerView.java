/*
 * Display contract that a player screen implements so other code can push playback state into it.
 * That state covers the play, buffering and next-button states, time labels and seek bar, ad
 * controls and images, and titles and description. It also covers the pager of episode images and
 * its current index. getActivity and getPageName give callers the hosting activity and a page
 * name.
 */
package com.peldavel.mobileapp.listeners;

import android.app.Activity;

import java.util.List;

public interface PlayerView {

    void showNextButton();

    void hideNextButton();

    void setVisibility(int viewVisibility);

    void onCurrentTimeUpdate(String positionText);

    void onEndTimeUpdate(String durationText);

    void setCurrentEpisodeId(String currentEpisodeId);

    void setSeekBarPosition(long duration);

    void setSeekBarLength(int seekBarLength);

    void setPlayButton(boolean isPlaying);

    void setBufferingButton(boolean isCurrentTrack);

    void hideAdControls();

    void showAdControls();

    void setCoverImage(String adImageUrl);

    void setEpisodeImage(String imageUrl);

    void setAdImage(String imageAdUrl);

    void removeAdImages();

    void setTitle(String literalValue, boolean isGladia);

    void setDescription(String literalValue);

    void setToolbarTitle(String literalValue);

    void updateViewPagerData(List<String> episodeImages, int currentTrackIndex);

    void updateViewPagerPosition(int currentTrackIndex);

    Activity getActivity();

    String getPageName();
}
