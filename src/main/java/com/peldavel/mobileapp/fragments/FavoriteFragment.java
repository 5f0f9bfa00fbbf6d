/*
 * Lists favourite episodes under a DownloadToggleHeaderModel header, or shows the header plus an
 * empty-state message when there are none. getAdapter reads the favourites into episodes and
 * builds the rows. setUserVisibleHint re-reads them each time the page becomes visible and
 * rebuilds through updateData only when the new list differs. dataHandler must be injected in
 * onCreate, and episodes filled by getAdapter, before that comparison can run.
 */
package com.peldavel.mobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.DownloadToggleHeaderModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;
import com.peldavel.mobileapp.viewmodels.WidgetTitleDescriptionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FavoriteFragment extends BaseRecyclerViewFragment {

    @Inject
    public DataHandler dataHandler;

    @Inject
    public DebugHelper debugHelper;

    public List<Episode> episodes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Until this runs, dataHandler and debugHelper are null, which the guard in
        // setUserVisibleHint checks for.
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    @Override
    public void setupViews() {
        super.setupViews();
        addDefaultDividers();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * The header always sits at item 0, so episode rows start at item 1 while their own index
     * argument starts at 0. Two favourites give three items, with rows indexed 0 and 1. No
     * favourites give two items: the header and the message.
     */
    public final List<BaseModel> buildItems(){
        List<BaseModel> items = new ArrayList<>();

        items.add(new DownloadToggleHeaderModel(0));

        int index = 0;
        for (Episode e : episodes){
            items.add(new WidgetSimpleRowEpisodeModel(getContext(), e, episodes, 0, false, "episodes", index));
            index++;
        }

        // Only the header was added, so there are no favorites to show
        if (items.size() == 1){
            String title = this.getString(R.string.favorite_page_error_view_title);
            String description = this.getString(R.string.favorite_page_error_view_description);
            items.add(new WidgetTitleDescriptionModel(title, description, 0));
        }

        return items;
    }

    @NonNull
    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Kept in the field so a later visibility change can compare it with a fresh read.
        episodes = dataHandler.getFavoriteEpisodes();

        return createRecyclerViewAdapter(buildItems());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A false hint, or one that arrives before injection, skips both the page call and the
        // refresh.
        if (isVisibleToUser && dataHandler != null) {
            pageGoesInScreen(false);

            // Read fresh each time the page shows. List.equals also weighs order, so the same
            // favourites reordered replace the stored list and rebuild the rows.
            List<Episode> updatedEpisodes = dataHandler.getFavoriteEpisodes();

            // The lists are compared element by element, so a swap of favourites with an equal
            // count also rebuilds the rows.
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
        return "favorites";
    }

    @Override
    public boolean populateTrackingObjectForPageView(@NonNull StatisticsObject.StatisticsObjectBuilder objectBuilder) {
        objectBuilder.pageName(getPageName()).dataType(getPageName());
        return true;
    }
}
