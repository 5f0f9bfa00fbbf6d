/*
 * Supplies two search tabs, podcasts and episodes, to a ViewPager and passes search state to
 * whichever of their fragments already exist. FragmentPagerAdapter creates the fragments through
 * getItem, which titles each one from getPageTitle. Later the fragments are found again by the tag
 * FragmentPagerAdapter gives them, built from containerId and the page index. The four show and
 * update methods each loop over both indexes and call the matching method on each SearchFragment
 * found.
 */
package com.peldavel.mobileapp.adapters;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.fragments.SearchFragment;
import com.peldavel.mobileapp.fragments.search.EpisodesSearchFragment;
import com.peldavel.mobileapp.fragments.search.PodcastsSearchFragment;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;

import java.util.List;

public class SearchViewPagerAdapter extends FragmentPagerAdapter {
    public final Context context;
    public final FragmentManager fragmentManager;
    /**
     * Must be the id of the ViewPager this adapter is attached to; otherwise getSearchFragment
     * never finds a fragment.
     */
    public final int containerId;

    public SearchViewPagerAdapter(Context context, FragmentManager fragmentManager, int containerId) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.containerId = containerId;
    }

    @Nullable
    public final SearchFragment getSearchFragment(int index) {
        // Matches the tag FragmentPagerAdapter gives its fragments, where with default item ids
        // the index is the page position; for example, container 7 and index 1 give
        // "android:switcher:7:1".
        String name = String.format("android:switcher:%s:%s", this.containerId, index);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        // Yields null for a page whose fragment has not been created yet, and the broadcast
        // methods skip those.
        if (fragment instanceof SearchFragment) {
            return (SearchFragment) fragment;
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        String title = getPageTitle(position).toString();
        switch (position) {
            case 0:
                return PodcastsSearchFragment.getInstance(title);
            case 1:
                return EpisodesSearchFragment.getInstance(title);
            default:
                // Not reached while getCount returns 2.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.tab_podcasts);
            case 1:
                return context.getString(R.string.tab_episodes);
            default:
                // Uses the base implementation for positions beyond the two tabs.
                return super.getPageTitle(position);
        }
    }

    public void showEmptySearchView() {
        for (int i = 0; i < getCount(); i++) {
            SearchFragment fragment = getSearchFragment(i);
            if (fragment != null) {
                fragment.showEmptySearchView();
            }
        }
    }

    public void showLoadingViews() {
        for (int i = 0; i < getCount(); i++) {
            SearchFragment fragment = getSearchFragment(i);
            if (fragment != null) {
                fragment.showLoadingView();
            }
        }
    }

    public void updateData(List<Category> categories, List<Podcast> podcasts, List<Episode> episodes) {
        for (int i = 0; i < getCount(); i++) {
            SearchFragment fragment = getSearchFragment(i);
            if (fragment != null) {
                // The fragment takes the three lists in the reverse order of this method's
                // parameters.
                fragment.updateData(episodes, podcasts, categories);
            }
        }
    }

    public void updateDataError(boolean isError) {
        for (int i = 0; i < getCount(); i++) {
            SearchFragment fragment = getSearchFragment(i);
            if (fragment != null) {
                fragment.showDataError(isError);
            }
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
