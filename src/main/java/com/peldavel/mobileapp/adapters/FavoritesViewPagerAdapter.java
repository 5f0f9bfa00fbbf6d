/*
 * Provides three tabs to a ViewPager. getItem and getPageTitle switch on the same positions, so
 * each tab's fragment and title stay paired. The context is kept only to load strings.
 */
package com.peldavel.mobileapp.adapters;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.fragments.DownloadsFragment;
import com.peldavel.mobileapp.fragments.FavoriteFragment;
import com.peldavel.mobileapp.fragments.ManageFollowFragment;

/**
 * Fixed three-tab pager: favorite episodes, downloads and followed podcasts (without toolbar).
 */
public class FavoritesViewPagerAdapter extends FragmentPagerAdapter {
    public final Context context;

    public FavoritesViewPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The default branch serves position 2. getCount of 3 means no higher position is
        // requested.
        switch (position) {
            case 0:
                return new FavoriteFragment();
            case 1:
                return new DownloadsFragment();
            default:
                return ManageFollowFragment.newInstance(false);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Must follow the same order as getItem; reordering one switch without the other mislabels
        // the tabs.
        switch (position) {
            case 0:
                return context.getString(R.string.tab_favorites);
            case 1:
                return context.getString(R.string.tab_downloads);
            default:
                return context.getString(R.string.title_manage_follow);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
