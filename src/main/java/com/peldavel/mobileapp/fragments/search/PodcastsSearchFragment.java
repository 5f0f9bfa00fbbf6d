/*
 * Search result tab that shows only podcasts. It turns the podcast list into row models and passes
 * them to the inherited list update, ignoring the episode and category lists it also receives.
 */
package com.peldavel.mobileapp.fragments.search;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.peldavel.mobileapp.fragments.SearchFragment;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowPodcastModel;

import java.util.ArrayList;
import java.util.List;

public class PodcastsSearchFragment extends SearchFragment {

    /**
     * The title is stored under "argTitle" in the arguments bundle, so it is kept when the
     * fragment is re-created.
     */
    public static Fragment getInstance(final String title) {
        final Fragment fragment = new PodcastsSearchFragment();
        final Bundle args = new Bundle();
        args.putString("argTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void updateData(final List<Episode> episodes, final List<Podcast> podcasts, final List<Category> categories) {
        // update data
        showContentViews();
        final List<BaseModel> models = new ArrayList<>();
        // Position of each row in the list; three podcasts get 0, 1 and 2.
        int currentItemIndex = 0;
        // A null list leaves the model list empty, and that empty list is still passed on.
        if (podcasts != null) {
            for (final Podcast p : podcasts) {
                models.add(new WidgetSimpleRowPodcastModel(
                        p,
                        0,
                        "podcasts",
                        currentItemIndex));
                currentItemIndex++;
            }
        }

        updateData(models);
    }

    @Override
    public String getPageName() {
        return "searchPodcasts";
    }
}
