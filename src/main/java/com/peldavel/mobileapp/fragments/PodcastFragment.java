/*
 * Shows one podcast's page: a collapsing header bound from the podcast, a list with the
 * description, episodes and related podcasts, a share action, and a theme tinted from the
 * podcast's color. The page starts either from a full Podcast or from an id. With only an id it
 * first tries dataHandler's in-memory copy; if that misses, getAdapter starts with an empty list
 * and loadData fetches the podcast, then binds the header and fills the adapter. onCreate must
 * inject before readArguments, because the id lookup uses dataHandler. The header, theme, sharing
 * and tracking code all read the podcast field and check it for null.
 */
package com.peldavel.mobileapp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.CardShadowModel;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ColorUtils;
import com.peldavel.mobileapp.utils.ShareUtils;
import com.peldavel.mobileapp.viewholders.WidgetPodcastHeaderViewHolder;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.LazyWidgetPodcastEpisodesModel;
import com.peldavel.mobileapp.viewmodels.LazyWidgetRowTrendingPodcastsModel;
import com.peldavel.mobileapp.viewmodels.WidgetHeaderModel;
import com.peldavel.mobileapp.viewmodels.WidgetPodcastDescriptionModel;
import com.peldavel.mobileapp.viewmodels.WidgetPodcastHeaderModel;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PodcastFragment extends FullscreenBaseRecyclerViewFragment {

  /**
   * Argument key for a serialized Podcast; readArguments checks it before KEY_PODCAST_ID.
   */
  private static final String KEY_PODCAST = "keyPodcast";
  private static final String KEY_PODCAST_ID = "keyPodcastId";

  @Inject public Cache cache;
  @Inject public DataHandler dataHandler;

  public Podcast podcast;
  /**
   * Only set when no Podcast was passed; it is then the id that loadData requests and that
   * getTrackingId falls back to.
   */
  public String podcastId;

  public CollapsingToolbarLayout collapsingToolbar;
  public Toolbar toolbar;
  public View podcastHeaderView;
  public WidgetPodcastHeaderViewHolder headerViewHolder;
  /**
   * Set when a share starts and cleared in onResume, so repeated taps before the page resumes
   * start only one share.
   */
  public boolean shareInProgress;

  public PodcastFragment() {
    // Required empty public constructor
  }

  public static PodcastFragment getInstance(Podcast podcast) {
    PodcastFragment fragment = new PodcastFragment();
    Bundle args = new Bundle();
    args.putSerializable(KEY_PODCAST, podcast);
    fragment.setArguments(args);

    return fragment;
  }

  public static PodcastFragment getInstance(String podcastId) {
    PodcastFragment fragment = new PodcastFragment();
    Bundle args = new Bundle();
    args.putString(KEY_PODCAST_ID, podcastId);
    fragment.setArguments(args);

    return fragment;
  }

  public final void readArguments() {
    // Loading podcast data.
    if (getArguments() != null) {
      podcast = (Podcast) getArguments().getSerializable(KEY_PODCAST);

      // If is null try with id.
      if (podcast == null) {
        podcastId = getArguments().getString(KEY_PODCAST_ID);

        // Try to get podcast if it's in memory.
        podcast = dataHandler.tryGetPodcastFromMemory(podcastId);
      }
    }
  }

  @Override public int getLayout() {
    return R.layout.fragment_podcast;
  }

  @Override public void initViews() {
    super.initViews();

    // Load fields.
    podcastHeaderView = mRoot.findViewById(R.id.podcast_header);
    collapsingToolbar = mRoot.findViewById(R.id.collapsing_toolbar);
    toolbar = mRoot.findViewById(R.id.toolbar);

  }

  @Override public void setupViews() {
    super.setupViews();

    // Does nothing while the podcast is unknown; loadData calls it again on success.
    bindHeader();

    // Setup toolbar actions.
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
    toolbar.inflateMenu(R.menu.toolbar_content_pages);
    toolbar.setOnMenuItemClickListener(item -> {
      // Share the podcast.
      if (item.getItemId() == R.id.menu_share) {
        // Sharing needs the podcast itself, so before it is loaded the user only gets a failure
        // toast.
        if (podcast == null) {
          Toast.makeText(getContext(), getString(R.string.failed_to_share), Toast.LENGTH_SHORT)
              .show();
        } else if (!shareInProgress) {
          // Prevent double click.
          shareInProgress = true;
          mStatistics.onShareClick(podcast);
          ShareUtils.share(getContext(), podcast);
        }
        // The share item is reported as handled even when a share is already running; other items
        // return false.
        return true;
      }

      return false;
    });
  }

  public final void bindHeader() {
    if (podcast != null) {
      // Each call creates a new holder that replaces the earlier one, and onDestroy releases only
      // the latest.
      headerViewHolder = new WidgetPodcastHeaderViewHolder(podcastHeaderView, mWidgetListener);
      headerViewHolder.init(new WidgetPodcastHeaderModel(podcast, 0));
    }
  }

  @Override public void loadData() {
    showLoadingView();
    dataHandler.getPodcast(podcastId, new Callback<PodcastResponse>() {
      @Override public void onFailure(@NonNull ApiResponse<PodcastResponse> response) {
        // With no mActivity the response is dropped and no views are touched.
        if (mActivity != null) {
          showFailedToLoadView();
          Timber.e(response.getThrowable(), "Failed to load podcasts for id: %s", podcastId);
        }
      }

      @Override public void onSuccess(@NonNull ApiResponse<PodcastResponse> response) {
        if (mActivity != null) {
          PodcastResponse content = response.getContent();
          // A response without content or without a podcast is also treated as a failure and
          // logged with whatever throwable the response carries.
          if (content == null || content.getPodcast() == null) {
            showFailedToLoadView();
            Timber.e(response.getThrowable(), "Empty podcast response for id: %s", podcastId);
          } else {
            showContentViews();
            podcast = content.getPodcast();
            // Saves the fetched data through dataHandler before the header and list are built from
            // it.
            dataHandler.updateSavedPodcastData(podcast);

            // Show information and start loading models.
            bindHeader();
            mAdapter.updateData(buildModels());
          }
        }
      }
    });
  }

  @Override public int getErrorTitle() {
    return R.string.podcast_error_view_title;
  }

  @Override public BaseRecyclerViewAdapter getAdapter() {
    // Check if I can show the information without loading everything.
    List<BaseModel> models;
    // With a known podcast the list is built at once; otherwise an empty adapter is returned and
    // loadData later fills it through mAdapter.updateData.
    if (podcast != null) {
      models = buildModels();
    } else {
      models = new ArrayList<>();
      loadData();
    }
    return createRecyclerViewAdapter(models);
  }

  /**
   * Dereferences podcast, so it is only called once podcast is non-null.
   */
  public final List<BaseModel> buildModels() {

    int backgroundColor = ContextCompat.getColor(getContext(), R.color.background_dark_color);
    List<BaseModel> models = new ArrayList<>();
    models.add(new WidgetPodcastDescriptionModel(podcast, 0));

    // Episodes header.
    String episodesTitle = getContext().getString(R.string.podcast_episodes);
    // The colored span runs from 0 to the title length, so the whole episodes title takes
    // colorPrimary.
    models.add(new WidgetHeaderModel(new WidgetHeaderModel.Title(episodesTitle, 0,
        episodesTitle.length(), ContextCompat.getColor(getContext(), R.color.colorPrimary)),
        null, 0));

    // Episodes.
    models.add(new LazyWidgetPodcastEpisodesModel(podcast.getId(), podcast.isHarvested(), 0));

    // Related podcasts.
    String markedTitle = getContext().getString(R.string.podcast_listen_to_marked);
    String listenToTitle = getContext().getString(R.string.podcast_listen_to);
    // Card shadows with index 0 and 1 bracket the related section, which uses the dark background
    // color throughout.
    models.add(new CardShadowModel(backgroundColor, 0));
    // Only markedTitle is tinted: if it has 6 characters, the span covers 0 to 6 of the joined
    // title, and the space and listenToTitle keep the default color.
    models.add(new WidgetHeaderModel(new WidgetHeaderModel.Title(
        markedTitle + " " + listenToTitle, 0, markedTitle.length(),
        ContextCompat.getColor(getContext(), R.color.colorAccentSecondary)),
        getContext().getString(R.string.podcast_people_also), backgroundColor));

    models.add(new LazyWidgetRowTrendingPodcastsModel(podcast.getId(), backgroundColor,
        "related"));
    models.add(new CardShadowModel(backgroundColor, 1));
    return models;
  }

  @Override public Theme getPrimaryColor() {
    if (podcast != null) {
      // The podcast color goes through lightColorFilter before parsing, and the dark primary is
      // derived from that filtered value.
      String actualColor = ColorUtils.lightColorFilter(podcast.getColor());
      Theme theme = new Theme(true, Color.parseColor(actualColor),
          ColorUtils.getDarkPrimaryColor(actualColor));
      // Storing the theme in the cache means the null branch returns whatever theme the cache
      // holds, such as one stored here earlier.
      cache.setCurrentTheme(theme);
      return theme;
    } else {
      return cache.getCurrentTheme();
    }
  }

  @Override public View getToolbarToPutBackgroundColorOn() {
    return mFullscreenToolbar;
  }

  @Override public void updateTheme() {
    // The collapsing toolbar's scrim takes the primary color, and the base update runs afterwards.
    collapsingToolbar.setContentScrimColor(getPrimaryColor().getPrimaryColorInt(getContext()));
    super.updateTheme();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    pageGoesInScreen();
    return view;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DaggerUtils.getComponent(getContext()).inject(this);
    readArguments();
  }

  @Override public void onDestroy() {
    if (headerViewHolder != null) {
      // Releases the header holder, which only exists if a podcast was bound.
      headerViewHolder.onDestroy();
    }

    super.onDestroy();
  }

  @Override public void onResume() {
    super.onResume();
    // Re-enables sharing each time the page resumes.
    shareInProgress = false;
  }

  /**
   * Prefers the loaded podcast's id and falls back to the argument id, so tracking has an id
   * before the load finishes.
   */
  public final String getTrackingId() {
    if (podcast != null) {
      return podcast.getId();
    } else {
      return podcastId;
    }
  }

  @Override public String getPageName() {
    return "podcast";
  }

  @Override public boolean populateTrackingObjectForPageView(
      StatisticsObject.StatisticsObjectBuilder builder) {
    // The page name doubles as the data type, and the podcast id is added.
    builder.pageName(getPageName()).dataType(getPageName())
        .podcastId(getTrackingId());
    return true;
  }

  @Override public Boolean isUsingFilter() {
    return null;
  }
}
