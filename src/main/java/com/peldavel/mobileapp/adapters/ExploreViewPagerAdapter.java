/*
 * Supplies the two Explore tabs to a ViewPager. getItem builds a new fragment for a position and
 * getPageTitle loads the matching label from resources with the stored context.
 */
package com.peldavel.mobileapp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.fragments.ExploreCategoriesFragment;
import com.peldavel.mobileapp.fragments.ExploreTrendingFragment;

/**
 * Fixed two-tab pager: position 0 is trending, position 1 is categories.
 */
public class ExploreViewPagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public ExploreViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the categories fragment. getCount of 2 keeps requests to
        // positions 0 and 1.
        if (position == 0) {
            return new ExploreTrendingFragment();
        }
        return new ExploreCategoriesFragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Uses the same position test as getItem, so each title matches its fragment.
        return context.getString(position == 0 ? R.string.tab_trending : R.string.tab_categories);
    }

    @Override
    public int getCount() {
        return 2;
    }
}
