/*
 * Lists the episodes that the data handler reports as downloaded, one row each, or a single
 * title-and-description message when there are none. getAdapter stores the list in episodes and
 * builds rows from it. setUserVisibleHint later reads the list again and rebuilds through
 * updateData only when it differs from the stored one. So onCreate must inject dataHandler, and
 * getAdapter must fill episodes, before that comparison runs.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;
import com.peldavel.mobileapp.viewmodels.WidgetTitleDescriptionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DownloadsFragment extends BaseRecyclerViewFragment {

    @Inject
    public DataHandler dataHandler;

    public List<Episode> episodes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, dataHandler is null, and the guard in setUserVisibleHint checks for
        // exactly that.
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // The snapshot is kept in the field so setUserVisibleHint can compare it against a fresh
        // read.
        episodes = dataHandler.getDownloadedEpisodes();

        return createRecyclerViewAdapter(buildItems());
    }

    /**
     * Each row model receives the whole list plus its own zero-based position, so three downloads
     * give rows indexed 0, 1 and 2. An empty list yields only the message item.
     */
    public final List<BaseModel> buildItems(){
        List<BaseModel> items = new ArrayList<>();

        int index = 0;
        for (Episode e : episodes){
            items.add(new WidgetSimpleRowEpisodeModel(getContext(), e, episodes, 0, false, "episodes", index));
            index++;
        }

        if (items.isEmpty()){
            String title = this.getString(R.string.download_empty_content_title);
            String description = this.getString(R.string.download_empty_content_description);
            items.add(new WidgetTitleDescriptionModel(title, description, 0));
        }

        return items;
    }

    @Override
    public void setupViews() {
        super.setupViews();
        addDefaultDividers();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Both conditions must hold. A false hint does nothing, and a hint that arrives before
        // onCreate has injected dataHandler skips the refresh.
        if (isVisibleToUser && dataHandler != null) {
            pageGoesInScreen(false);

            // List.equals also checks order, so the same downloads in a new order rebuild the rows
            // too.
            List<Episode> updatedEpisodes = dataHandler.getDownloadedEpisodes();

            // The lists are compared element by element, so swapping one download for another
            // with the same total still rebuilds the rows.
            if (!episodes.equals(updatedEpisodes)) {
                episodes = updatedEpisodes;

                updateData(buildItems());
            }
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

    @NonNull
    @Override
    public Theme getPrimaryColor() {
        return Theme.FAVORITES;
    }

    @NonNull
    @Override
    public String getPageName() {
        return "downloads";
    }

    @Override
    public boolean populateTrackingObjectForPageView(@NonNull StatisticsObject.StatisticsObjectBuilder objectBuilder) {
        objectBuilder.pageName(getPageName()).dataType(getPageName());
        return true;
    }
}
