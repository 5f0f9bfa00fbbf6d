/*
 * Shows the followed podcasts as a list of rows, in one of two modes chosen by the argHasToolbar
 * argument: a standalone page with its own toolbar, or an embedded page without one. onCreate
 * injects dataHandler and then reads that flag. The flag decides the layout, the theme, whether
 * the toolbar is set up, whether an empty-list placeholder appears, and whether the list refreshes
 * when it becomes visible. getAdapter loads the podcasts, and buildModels turns them into row
 * models and records podcastCount so later visibility checks can tell whether the followed set
 * changed size.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowPodcastModel;
import com.peldavel.mobileapp.viewmodels.WidgetTitleDescriptionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ManageFollowFragment extends BaseRecyclerViewFragment {

  @Inject public DataHandler dataHandler;

  /**
   * Followed podcasts last fetched from dataHandler; buildModels reads it, so it must be set
   * before buildModels runs.
   */
  public List<Podcast> podcasts;
  /**
   * Size of podcasts at the last buildModels call, compared in setUserVisibleHint to decide
   * whether to rebuild.
   */
  public int podcastCount;
  /**
   * False unless the argHasToolbar argument says otherwise; it also stays false when there are no
   * arguments at all.
   */
  public boolean hasToolbar;
  public Toolbar toolbar;

  public ManageFollowFragment() {
    // Required empty public constructor
  }

  @Override public String getPageName() {
    return "following";
  }

  @Override public Boolean isUsingFilter() {
    return null;
  }

  @Override public Theme getPrimaryColor() {
    // With a toolbar the page uses Theme.FEED, and without one it uses Theme.FAVORITES.
    return hasToolbar ? Theme.FEED : Theme.FAVORITES;
  }

  @Override public View getToolbarToPutBackgroundColorOn() {
    return toolbar;
  }

  public static ManageFollowFragment newInstance(boolean hasToolbar) {
    ManageFollowFragment fragment = new ManageFollowFragment();
    Bundle args = new Bundle();
    args.putBoolean("argHasToolbar", hasToolbar);
    fragment.setArguments(args);

    return fragment;
  }

  public final void readArguments() {
    if (getArguments() != null) {
      hasToolbar = getArguments().getBoolean("argHasToolbar", false);
    }
  }

  @Override public int getLayout() {
    // The flag picks the layout, so readArguments must have run before the layout is requested;
    // onCreate runs it.
    return hasToolbar ? R.layout.fragment_recyclerview_base_with_toolbar
        : R.layout.fragment_recyclerview_base;
  }

  @Override public void initViews() {
    super.initViews();

    // Load fields.
    toolbar = mRoot.findViewById(R.id.toolbar);
  }

  @Override public BaseRecyclerViewAdapter getAdapter() {
    // Fetches the list fresh each time an adapter is built, replacing any earlier podcasts value.
    podcasts = dataHandler.getFollowedPodcasts();
    return createRecyclerViewAdapter(buildModels());
  }

  public final List<BaseModel> buildModels() {
    podcastCount = podcasts.size();
    List<BaseModel> models = new ArrayList<>();
    int position = 0;
    for (Podcast podcast : podcasts) {
      // Each row carries its zero-based index, so the third podcast gets position 2.
      models.add(new WidgetSimpleRowPodcastModel(podcast, 0, "podcasts", position));
      position++;
    }

    // The placeholder is only added in the embedded mode; with a toolbar an empty list stays
    // empty.
    if (!hasToolbar && models.isEmpty()) {
      String emptyViewTitle = getString(R.string.favorites_follow_empty_content_title);
      String emptyViewDescription =
          getString(R.string.favorites_follow_empty_content_description);
      models.add(new WidgetTitleDescriptionModel(emptyViewTitle, emptyViewDescription, 0));
    }

    return models;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection comes first so dataHandler is available to later lifecycle code.
    DaggerUtils.getComponent(getContext()).inject(this);
    readArguments();
  }

  @Nullable @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // Only the toolbar mode reports the page here; the embedded mode does so in setUserVisibleHint
    // instead.
    if (hasToolbar) {
      pageGoesInScreen(false);
    }

    return view;
  }

  @Override public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (!hasToolbar && isVisibleToUser) {
      // Check if there is new podcast.
      if (dataHandler != null) {
        pageGoesInScreen(false);
        List<Podcast> followedPodcasts = dataHandler.getFollowedPodcasts();
        // Only a change in count rebuilds; a list of the same size, such as one podcast swapped
        // for another, keeps the current rows.
        if (podcastCount != followedPodcasts.size()) {
          podcasts = followedPodcasts;
          updateData(buildModels());
        }
      }
    }
  }

  @Override public void setupViews() {
    super.setupViews();

    // setupToolbar dereferences toolbar, so it is only called with the toolbar layout.
    if (hasToolbar) {
      setupToolbar();
    }
    updateTheme();
    addDefaultDividers();
  }

  public void setupToolbar() {
    toolbar.setTitle(getString(R.string.title_manage_follow));
    toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
    toolbar.setNavigationOnClickListener(v -> getActivity().onBackPressed());
  }

  @Override public boolean populateTrackingObjectForPageView(
      StatisticsObject.StatisticsObjectBuilder builder) {
    builder.pageName(getPageName()).dataType(getPageName());
    return true;
  }
}
