/*
 * Adds loading, error and content states to BaseFragment for full-screen pages. A subclass
 * inflates mRoot, calls initViews to look up the views and then setupViews to fill the error texts
 * and back navigation, and afterwards switches state with the show methods. The try-again button
 * records a click through the same tracking builder used for page views and then calls the
 * subclass's loadData.
 */
package com.peldavel.mobileapp.fragments.base;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.ViewUtils;

public abstract class FullscreenBaseFragment extends BaseFragment {
    public TextView descriptionView;
    public TextView titleView;
    public Button tryAgainButton;
    public View loadingView;
    public View contentViewHolder;
    public View errorViewHolder;
    public Toolbar mFullscreenToolbar;

    /**
     * Must run after mRoot is set and before any other method here, since they all use the fields
     * it assigns.
     */
    public void initViews() {
        descriptionView = mRoot.findViewById(R.id.fullscreen_information_description);
        titleView = mRoot.findViewById(R.id.fullscreen_information_title);
        errorViewHolder = mRoot.findViewById(R.id.fullscreen_error_view_holder);
        contentViewHolder = mRoot.findViewById(R.id.fullscreen_view_holder);
        loadingView = mRoot.findViewById(R.id.loading_view);
        tryAgainButton = mRoot.findViewById(R.id.fullscreen_error_view_try_again_button);
        mFullscreenToolbar = mRoot.findViewById(R.id.fullscreen_toolbar);
    }

    public void setupViews() {
        titleView.setText(getErrorTitle());
        descriptionView.setText(getErrorDescription());
        // Only a layout that contains the toolbar gets the back icon, and the back press is handed
        // to the activity.
        if (mFullscreenToolbar != null) {
            mFullscreenToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
            mFullscreenToolbar.setNavigationOnClickListener(View -> getActivity().onBackPressed());
        }
    }

    /**
     * Subclasses override this and getErrorDescription to return their own string resource ids for
     * the error screen.
     */
    public int getErrorTitle() {
        return R.string.default_error_view_title;
    }

    public int getErrorDescription() {
        return R.string.default_error_view_description;
    }

    public void showContentViews() {
        contentViewHolder.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        errorViewHolder.setVisibility(View.GONE);
    }

    public void showFailedToLoadView() {
        contentViewHolder.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        errorViewHolder.setVisibility(View.VISIBLE);
        ViewUtils.setButtonColor(tryAgainButton, ContextCompat.getColor(mRoot.getContext(), R.color.colorAccentSecondary));
        // populateTrackingObjectForPageView fills the page fields on a fresh builder, and
        // statisticsType is set after it, so the event is sent as a click with error data and the
        // tryAgain button name.
        tryAgainButton.setOnClickListener(v -> {
            // track click
            StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder = new StatisticsObject.StatisticsObjectBuilder();
            populateTrackingObjectForPageView(statisticsObjectBuilder);
            mStatistics.onTrack(statisticsObjectBuilder
                    .statisticsType("click")
                    .dataType("error")
                    .buttonName("tryAgain"));
            // reload data
            loadData();
        });
    }

    public void showLoadingView() {
        contentViewHolder.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        errorViewHolder.setVisibility(View.GONE);
    }

    public abstract void loadData();
}
