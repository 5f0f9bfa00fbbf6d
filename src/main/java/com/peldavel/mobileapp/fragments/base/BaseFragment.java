package com.peldavel.mobileapp.fragments.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ViewUtils;

import javax.inject.Inject;

public abstract class BaseFragment extends Fragment {

    public View mRoot;
    @Inject public Cache mCache;
    @Inject public Statistics mStatistics;

    /**
     * Tracking is done through this method, each fragment needs to   implement this in order to track properly
     *
     * @param statisticsObjectBuilder object builder for our tracking
     * @return if the tracking should really proceed
     */
    public abstract boolean populateTrackingObjectForPageView(final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder);

    /**
     * Shorthand that always tracks the page view and also updates the theme.
     */
    public void pageGoesInScreen() {
        pageGoesInScreen(true);
    }

    /**
     * Page comes in screen after a back navigation
     */
    public void pageGoesInScreenFromBackNavigation() {
        // track page view
        if (isResumed()) {
            trackPageView();
            updateTheme();
        }
    }

    public void updateTheme() {
        // The subclass decides the theme; the cached current theme is read before it is
        // overwritten below.
        final Theme backgroundTheme = getPrimaryColor();
        // update primary color for the activity
        ViewUtils.changePrimaryColors(getActivity(), getToolbarToPutBackgroundColorOn(), mCache.getCurrentTheme(), backgroundTheme);
        // Stores the applied theme so the next updateTheme call passes it to changePrimaryColors
        // as the theme being replaced; skipping this leaves later transitions starting from a
        // stale colour.
        mCache.setCurrentTheme(backgroundTheme);
    }

    /**
     * Tracking happens on every call; the theme change can be skipped when the caller already set
     * the colours.
     */
    public void pageGoesInScreen(final boolean updateTheme) {
        // track page view
        trackPageView();

        // update theme if it has changed
        if (updateTheme) {
            updateTheme();
        }
    }

    public abstract View getToolbarToPutBackgroundColorOn();

    /**
     * Every page view is built with type "pageView" and is only sent when the subclass fills the
     * builder and returns true.
     */
    public final void trackPageView() {
        // track view
        final StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder().statisticsType("pageView");
        if (populateTrackingObjectForPageView(statisticsObjectBuilder)) {
            // actually track request
            mStatistics.onTrack(statisticsObjectBuilder);
        }
    }

    public abstract Theme getPrimaryColor();

}
