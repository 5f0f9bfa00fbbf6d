/*
 * Hosts the favourites screen: a toolbar over a tab strip and a ViewPager whose pages are child
 * fragments from FavoritesViewPagerAdapter. Views are bound in initViews, wired in setupViews and
 * themed once the layout is inflated. Page-view tracking is passed on to whichever page is
 * currently selected, which getCurrentFragment looks up in the child fragment manager.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.FavoritesViewPagerAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

/**
 * Root nav container for favourite episodes
 */
public class FavoritesFragment extends BaseContainerFragment {
  @Inject public Cache cache;

  public TabLayout tabLayout;
  public ViewPager viewPager;

  public FavoritesViewPagerAdapter pagerAdapter;

  @Override @Nullable public View onCreateView(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    mRoot = inflater.inflate(R.layout.fragment_favorites, container, false);
    // initViews must run before setupViews, because setupViews uses viewPager, tabLayout and
    // mToolbar, which stay null until they are bound.
    initViews();
    setupViews();
    updateTheme();
    // Posting defers the call until the current main-thread work has finished, so it runs only
    // after this view has been returned.
    mRoot.post(() -> pageGoesInScreen(false));
    return mRoot;
  }

  @Override public Theme getPrimaryColor() {
    return Theme.FAVORITES;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection happens here, before onCreateView builds the views, so cache is already set when
    // the view is created.
    DaggerUtils.getComponent(getContext()).inject(this);
  }

  /**
   * Inits the views
   */
  public final void initViews() {
    mToolbar = mRoot.findViewById(R.id.toolbar);
    viewPager = mRoot.findViewById(R.id.favorites_view_pager);
    tabLayout = mRoot.findViewById(R.id.favorites_tab_layout);
  }

  @Nullable public final BaseFragment getCurrentFragment() {
    // getChildFragmentManager throws when the fragment is not attached, so this check comes first
    // and the method returns null instead.
    if (isAdded()) {
      // Rebuilds the tag that the support fragment pager adapters give a page, "android:switcher:"
      // + pager id + ":" + item id, where the item id is the position by default; the result is
      // null when no page has that tag or the page is not a BaseFragment.
      Fragment f = getChildFragmentManager().findFragmentByTag(
          String.format("android:switcher:%s:%s", R.id.favorites_view_pager,
              viewPager.getCurrentItem()));
      if (f instanceof BaseFragment) return (BaseFragment) f;
    }
    return null;
  }

  @Override public boolean populateTrackingObjectForPageView(
      StatisticsObject.StatisticsObjectBuilder builder) {
    // When no current page is found, the builder is left untouched and false is returned.
    BaseFragment f = getCurrentFragment();
    if (f != null) {
      f.populateTrackingObjectForPageView(builder);
      return true;
    }
    return false;
  }

  public final void setupViews() {
    // The child fragment manager makes the pages nested fragments of this one, and it is the same
    // manager that getCurrentFragment searches.
    pagerAdapter = new FavoritesViewPagerAdapter(getContext(), getChildFragmentManager());
    viewPager.setAdapter(pagerAdapter);

    // Creates one tab per adapter page from its page title and keeps the selected tab and the
    // selected page in step.
    tabLayout.setupWithViewPager(viewPager);

    mToolbar.setTitle(getString(R.string.title_my_favorites));
    setupToolbar();
  }
}
