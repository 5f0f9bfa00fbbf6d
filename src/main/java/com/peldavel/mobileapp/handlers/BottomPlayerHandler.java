/*
 * Drives the compact bottom player bar. It finds the bar's child views under one root view and
 * sends taps to a PlayerPresenter. It also implements PlayerView, so the presenter can push title,
 * image, time, buffering and progress updates back into those views. The cover, description,
 * ad-image, pager, next-button and ad-control callbacks have empty bodies here. Lifecycle calls
 * from the host go on to the presenter, and onDestroy clears the presenter, activity and listener,
 * so methods that use the presenter must not be called after it.
 */
package com.peldavel.mobileapp.handlers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.listeners.PlayerView;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ImageUtils;

import java.util.List;

public class BottomPlayerHandler implements PlayerView {

  public Activity activity;
  public ImageView playButton;
  public TextView titleLabel;
  public View bufferingIndicator;
  public ImageView episodeImageView;
  public TextView timeLabel;
  public View backgroundIndicator;
  /**
   * Total playback length last given to setSeekBarLength; setSeekBarPosition divides by it, and
   * while it is zero or negative position updates leave the indicator as it is.
   */
  public int seekBarLength;
  public String episodeId;
  public WidgetListener widgetListener;
  public final View rootView;
  public PlayerPresenter presenter;
  /**
   * Both halves of the time label are kept so that either update can redraw the full "current /
   * end" text; the end half stays empty until onEndTimeUpdate is first called.
   */
  public String endTimeText = "";
  public String currentTimeText = "00:00";

  public BottomPlayerHandler(
      View rootView, WidgetListener widgetListener, DataHandler data, Activity activity) {
    this.rootView = rootView;
    this.widgetListener = widgetListener;
    this.activity = activity;
    this.presenter = new PlayerPresenter(this.activity, this);
    // findViews has to run before setClickListeners, because attaching the listeners uses
    // playButton and titleLabel.
    findViews();
    setClickListeners();
  }

  public final void setClickListeners() {
    rootView.setOnClickListener(
        v -> {
          StatisticsObject.StatisticsObjectBuilder builder =
              new StatisticsObject.StatisticsObjectBuilder().buttonName("expandMiniPlayer");
          // The builder gets the current episode id and the page name before the listener receives
          // it, so the expand event carries the episode playing at tap time.
          fillWithDefaultTrackingData(builder);
          widgetListener.showPlayerView(builder);
        });
    playButton.setOnClickListener(v -> presenter.onPlayButtonClick());
    // A selected TextView is what lets marquee ellipsizing scroll, so a long title can scroll when
    // the layout enables marquee.
    titleLabel.setSelected(true);
  }

  @Override
  public void setSeekBarPosition(long position) {
    backgroundIndicator.post(
        // Runs on the UI thread
        () -> {
          // Scale indicator width to the playback position
          int xPos = seekBarLength;
          if (xPos > 0 && backgroundIndicator != null) {
            // Worked example: position 30 with a length of 120 gives 0.25, so on a root view 400
            // px wide the indicator width becomes 100 px.
            float percentage = (float) position / xPos;
            int actualMargin;
            actualMargin = (int) (percentage * rootView.getWidth());

            // A width under one pixel, including position 0, hides the indicator rather than
            // giving it a zero width.
            if (actualMargin < 1) {
              backgroundIndicator.setVisibility(View.GONE);
            } else {
              backgroundIndicator.setVisibility(View.VISIBLE);
              // The width is changed directly on the existing layout params, so requestLayout is
              // needed before the new width is drawn.
              backgroundIndicator.getLayoutParams().width = actualMargin;
              backgroundIndicator.requestLayout();
            }
          }
        });
  }

  @Override
  public void setEpisodeImage(String imageUrl) {
    ImageUtils.loadImage(
        episodeImageView,
        imageUrl,
        "https://media.example/upload/episode/default/default_episode.png");
  }

  @Override
  public void setBufferingButton(boolean show) {
    bufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setToolbarTitle(String title) {}

  @Override
  public void setTitle(String title, boolean isAd) {
    // For an ad, the title is passed as the argument of a format string resource; otherwise it is
    // shown unchanged.
    titleLabel.setText(
        isAd ? titleLabel.getContext().getString(R.string.bottom_player_ad_indicator, title) : title);
  }

  @Override
  public Activity getActivity() {
    return activity;
  }

  @Override
  public void setDescription(String description) {}

  @Override
  public void onCurrentTimeUpdate(String time) {
    currentTimeText = time;
    updateTimeText();
  }

  @Override
  public void onEndTimeUpdate(String time) {
    endTimeText = time;
    updateTimeText();
  }

  @SuppressLint("SetTextI18n")
  public final void updateTimeText() {
    // Gives text such as "01:05 / 42:10"; before any end time arrives the label reads "00:00 / ".
    timeLabel.setText(currentTimeText + " / " + endTimeText);
  }

  @Override
  public void updateViewPagerData(List<String> images, int index) {}

  @Override
  public void updateViewPagerPosition(int position) {}

  @Override
  public void setCurrentEpisodeId(String episodeId) {
    this.episodeId = episodeId;
  }

  @Override
  public void setSeekBarLength(int seekBarLength) {
    this.seekBarLength = seekBarLength;
  }

  @Override
  public void setPlayButton(boolean show) {
    // A true flag shows the pause icon and false shows the play icon, so the icon shows the action
    // the next tap will trigger.
    if (show) {
      playButton.setImageResource(R.drawable.ic_pause_white);
    } else playButton.setImageResource(R.drawable.ic_play);
  }

  public void fillWithDefaultTrackingData(
      StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
    // episodeId is null until setCurrentEpisodeId is called, and it is passed to the builder as it
    // is.
    statisticsObjectBuilder.episodeId(this.episodeId).pageName("bottomPlayer");
  }

  public void onDestroy() {
    // The presenter is shut down while the reference is still set; clearing the fields after that
    // releases the activity and listener this handler held.
    presenter.onDestroy();
    presenter = null;
    activity = null;
    widgetListener = null;
  }

  public void onMainActivityResume() {
    presenter.onMainActivityResume();
  }

  public void onStart() {
    presenter.onStart();
  }

  public void onStop() {
    presenter.onStop();
  }

  @Override
  public void setCoverImage(String imageUrl) {}

  @Override
  public void setAdImage(String imageUrl) {}

  @Override
  public void removeAdImages() {}

  @Override
  public void showNextButton() {}

  @Override
  public void hideNextButton() {}

  @Override
  public void showAdControls() {}

  @Override
  public void hideAdControls() {}

  public final void findViews() {
    // Each lookup searches only under rootView, so the root must come from a layout with these
    // ids; an id that is not found leaves its field null.
    bufferingIndicator = rootView.findViewById(R.id.mini_player_buffering_indicator);
    playButton = rootView.findViewById(R.id.mini_player_button);
    episodeImageView = rootView.findViewById(R.id.mini_player_image);
    timeLabel = rootView.findViewById(R.id.mini_player_time);
    titleLabel = rootView.findViewById(R.id.mini_player_title);
    backgroundIndicator = rootView.findViewById(R.id.mini_player_background_indicator);
  }

  @Override
  public void setVisibility(int visibility) {
    // Applies to the whole bar at once; the child views keep their own visibility.
    rootView.setVisibility(visibility);
  }

  public void onEpisodePlayButtonClick(
      boolean showOnly, Episode episode, List<Episode> fallbackEpisodes) {
    // showOnly and the fallback list go to the presenter unchanged; the handler adds no logic of
    // its own.
    presenter.onNewEpisodePlayButtonClick(showOnly, episode, fallbackEpisodes);
  }

  @Override
  public String getPageName() {
    // Uses the same page name that fillWithDefaultTrackingData writes into tracking events.
    return "bottomPlayer";
  }
}
