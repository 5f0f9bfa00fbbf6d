/*
 * Full-screen player screen that forwards user actions to a PlayerPresenter: transport buttons,
 * seek bar drags, pager swipes and taps, and share. It implements PlayerView so the presenter can
 * push titles, times, seek progress, cover and pager images, and ad state back into the views. The
 * presenter is created in onCreate after injection, follows onStart/onStop, and is destroyed and
 * nulled in onDestroy. Two progress bars share the position callbacks; whichever is visible
 * receives them, and showAdControls/hideAdControls swap which one that is.
 */
package com.peldavel.mobileapp.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.PlayerViewPagerAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.PlayerPresenter;
import com.peldavel.mobileapp.listeners.PlayerView;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ImageUtils;
import com.peldavel.mobileapp.utils.ViewUtils;

import java.util.List;

import javax.inject.Inject;

public class PlayerActivity extends AppCompatActivity implements PlayerView {

  /**
   * Key under which the current episode id goes into the result intent when the centered pager
   * page is tapped.
   */
  public static final String EXTRA_EPISODE_ID_FROM_PLAYER = "extraEpisodeId";

  public static final int FULLSCREEN_PLAYER_REQUEST = 1111;
  /**
   * Result code passed to setResult together with the episode id extra.
   */
  public static final int OPEN_EPISODE = 1;

  @Inject
  public DataHandler dataHandler;

  @Inject
  public Cache cache;

  @Inject
  public Statistics statistics;

  /**
   * Created in onCreate and set to null in onDestroy. Every click, seek and pager callback in this
   * class goes through it.
   */
  public PlayerPresenter presenter;

  public ImageView playButton;
  public View backShortButton;
  public View forwardShortButton;
  public View nextButton;
  public View previousButton;
  public SeekBar seekBar;
  public ProgressBar adSeekBar;
  public ProgressBar bufferingIndicator;
  public TextView currentTimeText;
  public TextView endTimeText;
  public ImageView coverImage;
  public TextView titleText;
  public TextView toolbarTitleText;
  public TextView descriptionText;
  public ViewPager viewPager;
  public PlayerViewPagerAdapter viewPagerAdapter;
  public View coverImageOverlay;
  public Toolbar toolbar;

  /**
   * Last ad image pushed by the presenter. It is kept so updateViewPagerData can reapply it after
   * the adapter's data is replaced, and removeAdImages clears it.
   */
  public String adImageUrl;
  /**
   * Set by the presenter and read when the centered page is tapped. While it is null, that tap
   * does nothing.
   */
  public String currentEpisodeId;

  /**
   * True while a presenter-requested jump from updateViewPagerData is in flight. The
   * onPageSelected that the jump causes is swallowed instead of being reported back to the
   * presenter as a user selection.
   */
  public boolean pendingPageChange;
  /**
   * Blocks repeated share taps until the activity resumes again.
   */
  public boolean shareClicked;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must run first, because updateTheme reads cache and trackPageView uses statistics.
    DaggerUtils.getComponent(this).inject(this);
    presenter = new PlayerPresenter(this, this);
    // The order is layout, then bindViews, then setupViews. findViewById only finds views once the
    // layout is set, and setupViews dereferences every bound view.
    setContentView(R.layout.activity_player);
    bindViews();
    setupViews();
    updateTheme();
    trackPageView();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-enables the share menu item each time the activity comes back to the foreground.
    shareClicked = false;
  }

  @Override
  public void onDestroy() {
    // The presenter is torn down and dropped before super.onDestroy, and the pager adapter is
    // released as well.
    presenter.onDestroy();
    presenter = null;
    viewPagerAdapter.onDestroy();
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
    // The presenter starts after the activity has started, and in onStop it is stopped before the
    // activity stops.
    presenter.onStart();
  }

  @Override
  public void onStop() {
    presenter.onStop();
    super.onStop();
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public String getPageName() {
    // Page name given to the presenter; it matches the pageName used in trackPageView.
    return "player";
  }

  public final void bindViews() {
    backShortButton = findViewById(R.id.player_back_short);
    forwardShortButton = findViewById(R.id.player_forward_short);
    nextButton = findViewById(R.id.player_next);
    previousButton = findViewById(R.id.player_previous);
    playButton = findViewById(R.id.player_play_button);
    bufferingIndicator = findViewById(R.id.player_buffering_indicator);
    seekBar = findViewById(R.id.player_seekbar);
    adSeekBar = findViewById(R.id.player_ad_seekbar);
    toolbarTitleText = findViewById(R.id.episode_title);
    currentTimeText = findViewById(R.id.player_time_current);
    endTimeText = findViewById(R.id.player_time_end);
    coverImage = findViewById(R.id.player_container_image);
    coverImageOverlay = findViewById(R.id.player_container_image_overlay);
    viewPager = findViewById(R.id.player_viewpager);
    titleText = findViewById(R.id.player_title);
    descriptionText = findViewById(R.id.player_description);
    toolbar = findViewById(R.id.toolbar);
  }

  /**
   * Sends a pageView event tagged with currentEpisodeId as it stands at the moment of the call.
   */
  public final void trackPageView() {
    statistics.onTrack(new StatisticsObject.StatisticsObjectBuilder()
        .statisticsType("pageView")
        .dataType("player")
        .pageName("player")
        .episodeId(currentEpisodeId));
  }

  // Setup View

  public final void setupViews() {
    presenter.setupViews();
    titleText.setSelected(true);

    setupViewPager();
    setupToolbar();

    // setup colors
    bufferingIndicator.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorAccentSecondary), PorterDuff.Mode.SRC_IN);
    // Tints the buffering spinner with the secondary accent and the ad progress bar with the
    // primary color. SRC_IN keeps each drawable's shape and replaces its color.
    adSeekBar.getProgressDrawable().setColorFilter(ContextCompat.getColor(this, R.color.colorPrimary), PorterDuff.Mode.SRC_IN);

    // Setup Click Listeners and Scroll Listener
    backShortButton.setOnClickListener(v -> presenter.onBackShortClick());
    forwardShortButton.setOnClickListener(v -> presenter.onForwardShortClick());
    nextButton.setOnClickListener(v -> presenter.onNextClick());
    previousButton.setOnClickListener(v -> presenter.onPreviousClick());
    playButton.setOnClickListener(v -> presenter.onPlayButtonClick());

    // onStartSeek and onStopSeeking bracket a drag. In between, only changes made by the user's
    // finger are forwarded.
    seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        // The flag is false for programmatic setProgress calls from setSeekBarPosition, so the
        // presenter's own updates never loop back into it.
        if (b) {
          presenter.onPositionUpdate(progress, true, false);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        presenter.onStartSeek();
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // The final position is read from the bar when the finger lifts.
        presenter.onStopSeeking(seekBar.getProgress());
      }
    });

    // 16:9 height for the cover image and its overlay
    float coverImageWidth = ViewUtils.getScreenWidth(coverImage.getContext());
    ViewGroup.MarginLayoutParams lp1 = (ViewGroup.MarginLayoutParams) coverImage.getLayoutParams();
    if (lp1 != null) {
      // Height is the width divided by 16/9. For example, a 1080 px wide screen gives (int)(1080 /
      // 1.7777777778) = 607 px. The cast requires the parent layout to supply MarginLayoutParams,
      // and null params are skipped.
      lp1.height = (int) (coverImageWidth / 1.7777777778f);
    }
    ViewGroup.MarginLayoutParams lp2 = (ViewGroup.MarginLayoutParams) coverImageOverlay.getLayoutParams();
    if (lp2 != null) {
      // The overlay gets the same height so it exactly covers the image.
      lp2.height = (int) (coverImageWidth / 1.7777777778f);
    }
  }

  public final void setupToolbar() {
    toolbar.setNavigationIcon(R.drawable.ic_expand_down);
    // The navigation icon behaves like the back button.
    toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    toolbar.inflateMenu(R.menu.toolbar_content_pages);
    // Only the share item is handled and consumed. Any other item returns false and falls through
    // to default handling.
    toolbar.setOnMenuItemClickListener(menuItem -> {
      switch (menuItem.getItemId()) {
        case R.id.menu_share:
          // Further share taps are ignored until onResume clears shareClicked.
          if (!shareClicked) {
            shareClicked = true;
            presenter.onShareClick();
          }
          return true;
      }
      return false;
    });
  }

  public final void setupViewPager() {
    // Page click callback. Tapping the page already centered returns the episode to the caller and
    // closes the player; tapping a neighbouring page only scrolls it to the center.
    viewPagerAdapter = new PlayerViewPagerAdapter(position -> {
      if (position == viewPager.getCurrentItem()) {
        if (currentEpisodeId != null) {
          Intent resultData = new Intent();
          resultData.putExtra(EXTRA_EPISODE_ID_FROM_PLAYER, currentEpisodeId);
          // The caller receives OPEN_EPISODE in onActivityResult, with the id under
          // EXTRA_EPISODE_ID_FROM_PLAYER, once onBackPressed finishes the activity.
          setResult(OPEN_EPISODE, resultData);
          onBackPressed();
        }
      } else viewPager.setCurrentItem(position);
    });
    viewPager.setAdapter(viewPagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
        // Picks the page that will end up centered: the current one below half a page of offset,
        // the next one from half onward. For example, position 2 with offset 0.3 gives 2, and with
        // offset 0.6 gives 3.
        int lookForwardPosition = (positionOffset < 0.5) ? position : (position + 1);
        presenter.onViewPagerScrolledToPosition(getViewPager().getCurrentItem(), lookForwardPosition);
      }

      @Override
      public void onPageSelected(int position) {
        // A selection caused by updateViewPagerData is consumed here once and clears the flag, so
        // only user swipes and updateViewPagerPosition reach onViewPagerPageSelected.
        if (isPendingPageChange()) {
          setPendingPageChange(false);
        } else {
          presenter.onViewPagerPageSelected(position);
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    // Pager height is the screen width minus the item margin on both sides. For example, a 1080 px
    // screen with a 24 px margin gives 1080 - 48 = 1032 px.
    int screenWidth = ViewUtils.getScreenWidth(this) - (((int) getResources().getDimension(R.dimen.player_view_pager_item_margin)) * 2);
    viewPager.getLayoutParams().height = screenWidth;
  }

  private ViewPager getViewPager() {
    return viewPager;
  }

  private boolean isPendingPageChange() {
    return pendingPageChange;
  }

  /**
   * Returns the value just assigned; callers here ignore it.
   */
  private boolean setPendingPageChange(boolean pendingPageChange) {
    return this.pendingPageChange = pendingPageChange;
  }

  // Presenter callbacks

  @Override
  public void setEpisodeImage(String image) {
  }

  @Override
  public void showNextButton() {
    showButton(nextButton);
  }

  @Override
  public void hideNextButton() {
    hideButton(nextButton);
  }

  @Override
  public void setDescription(String description) {
    descriptionText.setText(description);
  }

  @Override
  public void setPlayButton(boolean playing) {
    // Shows the pause icon while playing and the play icon otherwise.
    playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
  }

  @Override
  public void setSeekBarPosition(long position) {
    // Routes the position to whichever bar is shown: normally the main seek bar, or the ad bar
    // after showAdControls has made the main bar invisible. The long is narrowed to int.
    if (seekBar.getVisibility() == View.VISIBLE) {
      seekBar.setProgress((int) position);
    } else {
      adSeekBar.setProgress((int) position);
    }
  }

  @Override
  public void onCurrentTimeUpdate(String time) {
    currentTimeText.setText(time);
  }

  @Override
  public void onEndTimeUpdate(String time) {
    endTimeText.setText(time);
  }

  @Override
  public void setSeekBarLength(int length) {
    // Uses the same routing, so showAdControls must run before an ad's length is set for the
    // maximum to land on the ad bar.
    if (seekBar.getVisibility() == View.VISIBLE) {
      seekBar.setMax(length);
    } else {
      adSeekBar.setMax(length);
    }
  }

  @Override
  public void setBufferingButton(boolean showBuffering) {
    // When hidden, GONE takes the indicator out of the layout rather than just making it
    // invisible.
    bufferingIndicator.setVisibility(showBuffering ? View.VISIBLE : View.GONE);
  }

  @Override
  public void setTitle(String title, boolean isSponsored) {
    titleText.setText(title);
  }


  @Override
  public void setToolbarTitle(String title) {
    toolbarTitleText.setText(title);
  }

  @Override
  public void setCoverImage(String coverImageUrl) {
    // Loads the cover through ImageUtils, passing a fixed default cover image as the fallback
    // argument.
    ImageUtils.loadImage(coverImage, coverImageUrl, "https://media.podcasts.example/upload/podcast/default/default_cover.png");
  }

  @Override
  public void setAdImage(String adImageUrl) {
    // Stored before the pager is touched so a later updateViewPagerData can reapply it.
    this.adImageUrl = adImageUrl;

    if (viewPager != null) {
      // Applies the ad image to the currently centered page.
      viewPagerAdapter.updateAdImage(this.adImageUrl, viewPager.getCurrentItem());
    }
  }

  @Override
  public void updateViewPagerData(List<String> imageUrls, int position) {
    // The flag is set only if the jump changes the item. When the position is unchanged, it stays
    // false and no stale flag is left behind.
    setPendingPageChange(viewPager.getCurrentItem() != position);
    viewPagerAdapter.updateData(imageUrls);
    // Jumps without animation.
    viewPager.setCurrentItem(position, false);

    if(this.adImageUrl != null) {
      // Reapplies the remembered ad image at the new position, because updateData has just
      // replaced the adapter's data.
      viewPagerAdapter.updateAdImage(this.adImageUrl, position);
    }
  }

  @Override
  public void updateViewPagerPosition(int position) {
    // Smooth-scrolls to the position. The pending flag is not set here, so the resulting
    // onPageSelected reaches the presenter.
    viewPager.setCurrentItem(position);
  }

  @Override
  public void removeAdImages() {
    // Cleared first so updateViewPagerData stops reapplying it.
    adImageUrl = null;

    if (viewPager != null) {
      viewPagerAdapter.removeAdImages();
    }
  }

  @Override
  public void hideAdControls() {
    // Skip buttons become active again, and the main seek bar takes over position and length
    // updates.
    showButton(forwardShortButton);
    showButton(backShortButton);
    seekBar.setVisibility(View.VISIBLE);
    adSeekBar.setVisibility(View.INVISIBLE);
  }

  @Override
  public void showAdControls() {
    // Skip buttons are dimmed and disabled, and the main bar is hidden with INVISIBLE, which keeps
    // its space. The ad bar restarts from zero.
    hideButton(forwardShortButton);
    hideButton(backShortButton);
    seekBar.setVisibility(View.INVISIBLE);
    adSeekBar.setProgress(0);
    adSeekBar.setVisibility(View.VISIBLE);
  }


  @Override
  public void setVisibility(int visibility) {
    // A GONE request from the presenter closes the activity, and overridePendingTransition(0,0)
    // suppresses the exit animation. Other visibility values are ignored.
    if (visibility == View.GONE) {
      onBackPressed();
      overridePendingTransition(0,0);
    }
  }

  @Override
  public void setCurrentEpisodeId(String currentEpisodeId) {
    this.currentEpisodeId = currentEpisodeId;
  }

  // Helpers

  public void showButton(View button) {
    // Enabled and fully opaque.
    button.setEnabled(true);
    button.setAlpha(1f);
  }

  public void hideButton(View button) {
    button.setEnabled(false);
    // Disabled and dimmed to 30% opacity; the button still occupies its space.
    button.setAlpha(0.3f);
  }

  public void updateTheme() {
    // Switches primary colors from whatever theme the cache holds to TRANSPARENT and records
    // TRANSPARENT as current, so the next theme change starts from this one.
    Theme newTheme = Theme.TRANSPARENT;
    ViewUtils.changePrimaryColors(getActivity(), null, cache.getCurrentTheme(), newTheme);
    cache.setCurrentTheme(newTheme);
  }
}
