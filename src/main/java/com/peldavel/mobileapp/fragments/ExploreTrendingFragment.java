/*
 * Shows explore trending content in a list. It passes whatever the data handler returns for
 * trending straight to the adapter factory, with no row building of its own. It calls
 * pageGoesInScreen(false) whenever the page becomes visible after injection.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import javax.inject.Inject;

public class ExploreTrendingFragment extends BaseRecyclerViewFragment {

    @Inject
    public DataHandler dataHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Read once per adapter creation, and nothing in this class re-reads it later.
        return createRecyclerViewAdapter(dataHandler.getExploreTrendingData());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The null check skips the call if the hint comes before onCreate injects dataHandler.
        if (isVisibleToUser && dataHandler != null) {
            pageGoesInScreen(false);
        }
    }

    @Override
    public Boolean isUsingFilter() {
        return null;
    }

    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return null;
    }

    @Override
    public Theme getPrimaryColor() {
        return Theme.EXPLORE;
    }

    @NonNull
    @Override
    public String getPageName() {
        return "explore";
    }

    @Override
    public boolean populateTrackingObjectForPageView(@NonNull StatisticsObject.StatisticsObjectBuilder objectBuilder) {
        objectBuilder.pageName(getPageName()).dataType(getPageName());
        return true;
    }
}
