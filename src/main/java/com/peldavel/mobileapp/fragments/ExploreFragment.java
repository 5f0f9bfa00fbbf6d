/*
 * Hosts the explore section as a container with a toolbar, a view pager and a tab strip.
 * onCreateView inflates the layout, finds the three views, wires the pager to an
 * ExploreViewPagerAdapter and the tabs to the pager, then applies the theme. It also schedules
 * pageGoesInScreen(false) for later. Page-view tracking is handed to whichever child fragment the
 * pager shows, found by its tag.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.ExploreViewPagerAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.google.android.material.tabs.TabLayout;

import javax.inject.Inject;

public class ExploreFragment extends BaseContainerFragment {

    @Inject
    public Cache cache;

    @Inject
    public DebugHelper debugHelper;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    public ExploreViewPagerAdapter viewPagerAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    public void initViews() {
        mToolbar = mRoot.findViewById(R.id.toolbar);
        viewPager = mRoot.findViewById(R.id.explore_view_pager);
        tabLayout = mRoot.findViewById(R.id.explore_tab_layout);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_explore, container, false);
        // initViews must run first, because setupViews dereferences viewPager, tabLayout and
        // mToolbar, which are null until found here.
        initViews();
        setupViews();
        updateTheme();

        // Posted to the root view's queue so the call runs after onCreateView has returned the
        // view, not during inflation.
        mRoot.post(() -> pageGoesInScreen(false));

        return mRoot;
    }

    public void setupViews() {
        viewPagerAdapter = new ExploreViewPagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        // Called after setAdapter so the tabs are built from the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);

        mToolbar.setLogo(R.drawable.peldavel_logo_wotagline);
        onViewsSetup();
        setupToolbar();
    }

    public final void onViewsSetup(){
    }

    /**
     * Returns null when this fragment is not attached, when no child carries the tag for the
     * pager's current position, or when that child is not a BaseFragment.
     */
    public final BaseFragment getCurrentFragment() {
        if (isAdded()) {
            // Pager fragments are tagged by the adapter as "android:switcher:<pagerId>:<position>"
            Fragment fragment = getChildFragmentManager().findFragmentByTag(String.format("android:switcher:%s:%s", R.id.explore_view_pager, viewPager.getCurrentItem()));
            return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
        }

        return null;
    }

    @Override
    public boolean populateTrackingObjectForPageView(@NonNull StatisticsObject.StatisticsObjectBuilder objectBuilder) {
        // The child's own return value is ignored: this returns true whenever a current child
        // exists, false only when there is none.
        BaseFragment fragment = getCurrentFragment();

        if (fragment != null) {
            fragment.populateTrackingObjectForPageView(objectBuilder);
            return true;
        }

        return false;
    }

    @NonNull
    @Override
    public Theme getPrimaryColor() {
        return Theme.EXPLORE;
    }
}
