/*
 * Base for search result tabs that show a RecyclerView of BaseModel items. It uses a two-column
 * grid when the tab's title argument matches the categories tab string, and a divided list
 * otherwise. onCreate injects dependencies and reads that title, and the title then decides both
 * the layout manager and the dividers in setupViews. loadData shows the loading view and posts a
 * SearchTryAgainRequest on the event bus. Results come back through the abstract three-list
 * updateData that subclasses implement, and the model-list updateData adds a no-result row when
 * the list is empty.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.SearchTryAgainRequest;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetTitleDescriptionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Base fragment for search content fragments.
 */
public abstract class SearchFragment extends FullscreenBaseRecyclerViewFragment {

  /**
   * Bundle key for the tab title; onCreate reads it and compares it with the categories tab
   * string.
   */
  public static final String ARG_TITLE = "argTitle";

  @Inject public FilterHandler filterHandler;

  @Inject public EventBus eventBus;

  public String title;
  /**
   * Set once in onCreate; getLayoutManager and setupViews both read it, so it must be set before
   * the view is built.
   */
  public boolean showingCategories;

  /**
   * Subclasses map the three result lists to display models here.
   */
  public abstract void updateData(
      List<Episode> downloaded, List<Podcast> unread, List<Category> categories);

  /**
   * Returns a fresh ArrayList holding one title/description row, so callers may add to it.
   */
  public final List<BaseModel> createEmptyContentModels() {
    List<BaseModel> models = new ArrayList<>();

    String title = getString(R.string.search_empty_content_title);
    String description = getString(R.string.search_empty_content_description);
    models.add(new WidgetTitleDescriptionModel(title, description, 0));

    return models;
  }

  @Override
  public BaseRecyclerViewAdapter getAdapter() {
    // Start with just empty content
    return createRecyclerViewAdapter(createEmptyContentModels());
  }

  @Override
  public int getLayout() {
    return R.layout.fragment_search;
  }

  @Override
  public RecyclerView.LayoutManager getLayoutManager() {
    if (showingCategories) {
      // Two columns: items whose adapter view type is 9 take one column each, so two of them share
      // a row, while every other item spans both columns.
      GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
      manager.setSpanSizeLookup(
          new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
              return SearchFragment.this.mAdapter.getItemViewType(position) == 9 ? 1 : 2;
            }
          });
      return manager;
    } else {
      return super.getLayoutManager();
    }
  }

  @Override
  public Theme getPrimaryColor() {
    return Theme.SEARCH;
  }

  @Override
  public View getToolbarToPutBackgroundColorOn() {
    return null;
  }

  @Override
  public Boolean isUsingFilter() {
    return filterHandler.isSearchFilterEnabled();
  }

  @Override
  public void loadData() {
    showLoadingView();
    eventBus.post(new SearchTryAgainRequest());
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Must run before anything reads filterHandler or eventBus, such as isUsingFilter or loadData.
    DaggerUtils.getComponent(getContext()).inject(this);

    Bundle args = getArguments();
    if (args != null) {
      title = args.getString(ARG_TITLE);
      // Stays false when the bundle or title is missing, which gives the plain list layout.
      showingCategories =
          title != null && title.equals(getContext().getString(R.string.tab_categories));
    }
  }

  @Override
  public boolean populateTrackingObjectForPageView(
      StatisticsObject.StatisticsObjectBuilder builder) {
    builder
        .pageName(getPageName())
        .dataType(getPageName())
        .isUsingFilter(isUsingFilter());
    return true;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);

    if (isVisibleToUser) {
      // eventBus is only non-null after onCreate has injected, so this skips tracking when the
      // hint arrives before the fragment is created.
      if (eventBus != null) {
        pageGoesInScreen(false);
      }
    }
  }

  @Override
  public void setupViews() {
    super.setupViews();
    mFullscreenView.setBackgroundColor(
        ContextCompat.getColor(mFullscreenView.getContext(), R.color.white));

    if (!showingCategories) {
      // Dividers only for the list layout, not the grid
      addDefaultDividers();
    }
  }

  public void showDataError(boolean badNetwork) {
    showFailedToLoadView();
  }

  public void showEmptySearchView() {
    // Passes the non-empty placeholder list, so updateData does not take its no-result branch.
    updateData(createEmptyContentModels());
  }

  @Override
  public void showLoadingView() {
    super.showLoadingView();
  }

  @Override
  public void updateData(List<BaseModel> models) {
    // Switches away from the loading or error view before the list is replaced.
    showContentViews();
    // Handle empty result case
    if (models.isEmpty()) {
      // The local title shadows the field; this.title, the tab title from the arguments, fills the
      // format argument of the no-result string. The row is appended to the caller's list, so that
      // list must be mutable.
      String title = getString(R.string.search_no_result_title, this.title);
      String desc = getString(R.string.search_no_result);
      models.add(new WidgetTitleDescriptionModel(title, desc, 0));
    }
    super.updateData(models);
  }
}
