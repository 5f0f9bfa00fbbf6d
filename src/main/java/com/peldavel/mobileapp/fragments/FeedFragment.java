/*
 * Shows a paged feed of episodes from the podcasts the user follows, as a recycler list under a
 * header row, with swipe-to-refresh and a toolbar menu. reload resets paging state and refetches
 * the followed podcasts. loadFeed then asks dataHandler for one page of REQUEST_LIMIT episodes at
 * offset, and its callback either builds the first page, inserts a later page, or swaps in an
 * empty, failure or error-spinner row. Scrolling near the end calls loadFeed again, and
 * followed-podcast or filter events from the EventBus trigger reload. offset, hasMorePages,
 * loading and paginationError are shared between the scroll handler and the callbacks and decide
 * when another page may be requested.
 */
package com.peldavel.mobileapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FilterUpdatedEvent;
import com.peldavel.mobileapp.models.eventbus.FollowedPodcastUpdate;
import com.peldavel.mobileapp.models.responses.FeedResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.FeedbackUtils;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.FeedHeaderModel;
import com.peldavel.mobileapp.viewmodels.PaginationSpinnerModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;
import com.peldavel.mobileapp.viewmodels.WidgetTitleDescriptionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * Represents the feed logged in users see
 */
public class FeedFragment extends BaseRecyclerViewFragment {
  @Inject public Cache cache;
  @Inject public FilterHandler filterHandler;
  @Inject public DataHandler dataHandler;
  @Inject public EventBus eventBus;

  /**
   * Page size sent with every feed request; a page that comes back with exactly this many episodes
   * is one of the two conditions for expecting another page.
   */
  private static final int REQUEST_LIMIT = 20;
  public Toolbar toolbar;
  public SwipeRefreshLayout swipeRefreshLayout;
  public List<Podcast> podcasts;
  /**
   * Count of episodes already shown. It serves both as the request offset and to locate list rows:
   * the header is at 0 and episodes at 1 to offset, so offset + 1 is the row after the last
   * episode, where the pagination spinner sits.
   */
  public int offset = 0;
  /**
   * loading blocks a second request while one is in flight. paginationError stops scroll-driven
   * requests until paginationTryAgainClick. hasMorePages is cleared by reload and set again from
   * each page's result.
   */
  public boolean hasMorePages, loading, paginationError;

  public FeedFragment() {
  }

  @Nullable @Override public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);
    // reload uses swipeRefreshLayout and dataHandler, so it must not run before the view is built
    // and the fragment has been injected in onCreate.
    reload();
    // Registered here and unregistered in onDestroy; a view recreated without destroying the
    // fragment is already registered, so it is not registered again.
    if (!eventBus.isRegistered(this)) {
      eventBus.register(this);
    }
    pageGoesInScreen(false);
    return root;
  }

  @Override public String getPageName() {
    // it's the same name as the data type
    return "feed";
  }

  @Override public BaseRecyclerViewAdapter getAdapter() {
    // Starts with an empty list; rows arrive later through updateData and insertAndReplaceItemsAt
    // once the feed request answers.
    List<BaseModel> initialItems = new ArrayList<>();
    return createRecyclerViewAdapter(initialItems);
  }

  @Override public boolean populateTrackingObjectForPageView(
      StatisticsObject.StatisticsObjectBuilder builder) {
    // Page name and data type share one value, and the filter flag is read from filterHandler at
    // the moment of the call.
    builder.pageName(getPageName()).dataType(getPageName()).isUsingFilter(isUsingFilter());
    return true;
  }

  @Override public Theme getPrimaryColor() {
    return Theme.FEED;
  }

  @Override public View getToolbarToPutBackgroundColorOn() {
    return toolbar;
  }

  @Override public void initViews() {
    super.initViews();

    toolbar = mRoot.findViewById(R.id.toolbar);
    swipeRefreshLayout = mRoot.findViewById(R.id.swipe_to_refresh);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection has to happen here, before onCreateView, because onCreateView already calls reload
    // and registers with eventBus.
    DaggerUtils.getComponent(getContext()).inject(this);
  }

  @Override public void setupViews() {
    super.setupViews();
    setupToolbar();
    // Pulling down runs a full reload, which starts again from offset 0.
    swipeRefreshLayout.setOnRefreshListener(this::reload);
    updateTheme();
    addDefaultDividers();
  }

  @Override public int getLayout() {
    return R.layout.fragment_recyclerview_base_with_toolbar_and_swipe;
  }

  @Override public void onDestroy() {
    eventBus.unregister(this);

    super.onDestroy();
  }

  /**
   * A change to the followed podcasts alters the list that is sent with the request, so the feed
   * is rebuilt from the first page; ThreadMode.MAIN keeps the view updates on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(FollowedPodcastUpdate event) {
    reload();
  }

  public void setupToolbar() {
    toolbar.setTitle(getString(R.string.title_my_feed));

    toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
    toolbar.inflateMenu(R.menu.toolbar_main_pages);
    toolbar.setOnMenuItemClickListener(item -> {
      switch (item.getItemId()) {
        case R.id.menu_settings:
          MainActivity activity = (MainActivity) getActivity();
          if (activity != null) {
            mStatistics.onSettingsClick();

            activity.openSettingsFragment();
            return true;
          }
          // without an activity this falls through to the feedback action
        case R.id.menu_feedback:
          mStatistics.onFeedbackClick();
          FeedbackUtils.sendFeedback(getContext());
          return true;
      }
      return false;
    });
  }

  @Override public void onRecyclerViewScrolled() {
    if (offset != 0) { // only paginate once the first page has loaded
      LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
      int position = layoutManager.findLastVisibleItemPosition();
      // All three flags must allow the request: none is in flight, no pagination error is waiting
      // for a retry, and the last page suggested there are more.
      if (!loading && !paginationError && hasMorePages) {
        // Example: with a header, 20 episodes and a spinner there are 22 items; once the last
        // visible position reaches 17, 22 - 17 = 5 and the next page is requested.
        if (mAdapter.getItemCount() - position <= 5) {
          loadFeed();
        }
      }
    }

    super.onRecyclerViewScrolled();
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(FilterUpdatedEvent event) {
    reload();
  }

  @Override public void paginationTryAgainClick() {
    // Swaps the error spinner at offset + 1 for a normal spinner and asks for the same page again,
    // since the failed call did not advance offset.
    List<BaseModel> items = new ArrayList<>();
    items.add(new PaginationSpinnerModel(0, false));
    insertAndReplaceItemsAt(offset + 1, items);
    loadFeed();
    paginationError = false;
  }

  @Override public Boolean isUsingFilter() {
    return filterHandler.isFeedFilterEnabled();
  }

  public final void loadFeed() {
    // With no followed podcasts, no request is made and the empty state is shown at once.
    // Otherwise the page at offset is requested, and loading stays true until a callback for the
    // current podcasts list returns.
    if(podcasts.isEmpty()) {
      swipeRefreshLayout.setRefreshing(false);
      showEmptyState();
    } else {
      loading = true;
      // A reload while a request is on its way asks again; only the answers for the podcasts the
      // feed now shows are used.
      List<Podcast> requestedPodcasts = podcasts;
      dataHandler.getFeed(podcasts, offset, REQUEST_LIMIT, new Callback<FeedResponse>() {
        @Override public void onSuccess(@NonNull ApiResponse<FeedResponse> response) {
          if (requestedPodcasts != podcasts) return;
          loading = false;
          paginationError = false;
          swipeRefreshLayout.setRefreshing(false);
          FeedResponse result = response.getContent();
          // A null body and a page with no episodes are treated alike: on the first page they show
          // the empty state, and on a later page they end pagination.
          if (result == null || result.getData().getEpisodes().isEmpty()) {
            if (offset == 0) {
              Timber.e(response.getThrowable(), "Empty feed response");
              // We only show the empty state response when loading the first page
              showEmptyState();
            } else {
              hasMorePages = false;
              // remove the spinner model we inserted
              mAdapter.removeItemAt(offset + 1);
              Timber.e(response.getThrowable(), "No more data in feed");
            }
          } else {
            List<Episode> episodes = result.getData().getEpisodes();
            dataHandler.updateSavedEpisodesData(episodes);
            // Example: with 45 episodes in total, the page at offset 20 returns 20 episodes and 45
            // > 40, so more pages are expected; the page at offset 40 returns 5, which is not
            // REQUEST_LIMIT, so pagination stops.
            hasMorePages =
                episodes.size() == REQUEST_LIMIT && result.getData().getTotalEpisodes() > (offset
                    + REQUEST_LIMIT);
            // displayEpisodes must run before offset is advanced, because it uses the old offset
            // to choose between rebuilding the list and inserting at offset + 1.
            displayEpisodes(episodes);
            offset += REQUEST_LIMIT;
          }
        }

        @Override public void onFailure(@NonNull ApiResponse<FeedResponse> response) {
          if (requestedPodcasts != podcasts) return;
          loading = false;
          if (offset == 0) {
            swipeRefreshLayout.setRefreshing(false);
            Timber.e(response.getThrowable(), "Failed to load feed");
            paginationError = false;
            showRequestFailed();
          } else {
            // Setting the error flag stops onRecyclerViewScrolled from requesting again until the
            // user taps try again.
            paginationError = true;
            // Insert new Spinner with error but at the right position
            List<BaseModel> items = new ArrayList<>();
            items.add(new PaginationSpinnerModel(0, true));
            insertAndReplaceItemsAt(offset + 1, items);
          }
        }
      });
    }
  }

  public final void reload() {
    // Clears the paging state and shows the refresh indicator, then refetches the followed
    // podcasts list, which loadFeed both sends and compares against in its callbacks.
    offset = 0;
    hasMorePages = false;
    swipeRefreshLayout.setRefreshing(true);
    podcasts = dataHandler.getFollowedPodcasts();
    loadFeed();
  }

  public final void showRequestFailed() {
    // getString needs an attached fragment, so nothing is drawn once the fragment has been
    // detached.
    if (isAdded()) {
      List<BaseModel> items = new ArrayList<>();
      items.add(new FeedHeaderModel(podcasts));
      WidgetTitleDescriptionModel model =
          new WidgetTitleDescriptionModel(getString(R.string.feed_request_failed_title),
              getString(R.string.feed_request_failed_description), 0);
      items.add(model);
      updateData(items);
    }
  }

  public final void showEmptyState() {
    // Same guard as showRequestFailed: an empty first page can also come back after detaching.
    if (!isAdded()) return;
    List<BaseModel> items = new ArrayList<>();
    items.add(new FeedHeaderModel(podcasts));
    WidgetTitleDescriptionModel model =
        new WidgetTitleDescriptionModel(getString(R.string.feed_empty_response_title),
            getString(R.string.feed_empty_response_description), 0);
    items.add(model);
    updateData(items);
  }

  public final void displayEpisodes(List<Episode> episodes) {
    // On the first page (offset 0) the whole list is rebuilt as header, episodes and, if more
    // pages are expected, a spinner. On later pages the new rows and an optional spinner go in at
    // offset + 1, where the previous spinner is. Each row is given its position in the whole feed:
    // 0 to 19 for the first page, then counting on from offset.
    String pageName = "episodes";
    if (offset == 0) {
      List<BaseModel> items = new ArrayList<>();
      items.add(new FeedHeaderModel(podcasts));
      int index = 0;
      Context context = getContext();
      // Without a context no episode rows are built, so only the header and possibly the spinner
      // remain.
      if (episodes != null && context != null) {
        for (Episode episode : episodes) {
          items.add(new WidgetSimpleRowEpisodeModel(context, episode, episodes, 0, false, pageName,
              index));
          index++;
        }
      }
      if (hasMorePages) {
        items.add(new PaginationSpinnerModel(0, false));
      }
      updateData(items);
    } else {
      List<BaseModel> items = new ArrayList<>();
      int index = offset;
      Context context = getContext();
      if (episodes != null && context != null) {
        for (Episode episode : episodes) {
          items.add(new WidgetSimpleRowEpisodeModel(context, episode, episodes, 0, false, pageName,
              index));
          index++;
        }
      }
      if (hasMorePages) {
        items.add(new PaginationSpinnerModel(0, false));
      }

      int replaceIndex = offset + 1;

      insertAndReplaceItemsAt(replaceIndex, items);
    }
  }
}
