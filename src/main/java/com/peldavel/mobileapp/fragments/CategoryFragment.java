/*
 * Shows the podcasts of a single category as a full-screen list, with a toolbar tinted in the
 * category's color. getInstance stores the category as a serialized argument; onCreate injects
 * dependencies and reads it back, and onCreateView builds the views through the superclass and
 * then starts loadData. loadData shows a loading view and fetches the category's podcasts through
 * DataHandler. On success it saves them in DataHandler and turns each into a row model for the
 * adapter; a failure or an empty list shows the failed-to-load view.
 */
package com.peldavel.mobileapp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.adapters.BaseRecyclerViewAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.responses.PodcastsResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.CategoryUtils;
import com.peldavel.mobileapp.utils.ColorUtils;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowPodcastModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class CategoryFragment extends FullscreenBaseRecyclerViewFragment {
    private static final String KEY_CATEGORY = "keyCategory";

    public Category category;
    public Toolbar toolbar;

    @Inject
    public DataHandler dataHandler;

    /**
     * Stores the category under KEY_CATEGORY, so Category must be Serializable; the arguments
     * bundle comes back with the fragment when the system recreates it.
     */
    public static CategoryFragment getInstance(final Category category) {
        final CategoryFragment categoryFragment = new CategoryFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CATEGORY, category);
        categoryFragment.setArguments(bundle);
        return categoryFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(getContext()).inject(this);
        // category is read here, before onCreateView, because loadData, getPrimaryColor and
        // setupViews all dereference it.
        loadArguments();
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState) {
        final View root = super.onCreateView(inflater, container, savedInstanceState);
        loadData();
        pageGoesInScreen();
        return root;
    }

    @Override
    public boolean populateTrackingObjectForPageView(
            StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {
        statisticsObjectBuilder //
                .pageName(getPageName()) //
                .dataType(getPageName()) //
                .categoryId(category.getId());
        return true;
    }

    public final void loadArguments() {
        final Bundle bundle = getArguments();
        // Without arguments, category stays null.
        if (bundle != null) {
            category = (Category) bundle.getSerializable(KEY_CATEGORY);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_category;
    }

    @Override
    public String getPageName() {
        return "category";
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Starts empty; showPodcasts fills mAdapter once the request succeeds.
        return createRecyclerViewAdapter(new ArrayList<>());
    }

    @Override
    public Theme getPrimaryColor() {
        // Color.parseColor throws IllegalArgumentException for a color string it cannot read; the
        // dark variant is derived from the same string.
        final String categoryColor = CategoryUtils.getCategoryColor(dataHandler, category);

        return new Theme(true, Color.parseColor(categoryColor),
                ColorUtils.getDarkPrimaryColor(categoryColor));
    }

    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return toolbar;
    }

    @Override
    public void initViews() {
        super.initViews();
        // super.initViews runs first, then the toolbar is looked up in the same mRoot.
        toolbar = mRoot.findViewById(R.id.toolbar);
    }

    @Override
    public void loadData() {
        showLoadingView();
        // The category id selects the podcasts; the callback swaps the loading view for the
        // content or the failure view.
        dataHandler.getPodcastsForCategory(category.getId(),
                new Callback<PodcastsResponse>() {
                    @Override
                    public void onFailure(@NonNull final ApiResponse<PodcastsResponse> response) {
                        showFailedToLoadView();
                        Timber.e(response.getThrowable(),
                                "Failed to load podcasts for category: %s", category.getTitle(
                                        mActivity));
                    }

                    @Override
                    public void onSuccess(@NonNull final ApiResponse<PodcastsResponse> response) {
                        final PodcastsResponse podcastsResponse = response.getContent();
                        // A null body and an empty list both count as failures, so the screen
                        // never shows an empty list.
                        if (podcastsResponse != null && !podcastsResponse.getPodcasts()
                                .isEmpty()) {
                            showContentViews();
                            final List<Podcast> podcasts = podcastsResponse.getPodcasts();
                            // Podcasts go to dataHandler before the rows are built from them.
                            dataHandler.updateSavedPodcastData(podcasts);
                            showPodcasts(podcasts);
                        } else {
                            showFailedToLoadView();
                            Timber.e(response.getThrowable(),
                                    "Empty podcast response for category: %s",
                                    category.getTitle(mActivity));
                        }
                    }
                });
    }

    @Override
    public void setupViews() {
        super.setupViews();
        // The title is resolved with the toolbar's own context, and the logo comes from
        // CategoryUtils for this category.
        toolbar.setTitle(category.getTitle(toolbar.getContext()));
        toolbar.setLogo(CategoryUtils.getIcon(category));
        toolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> {
            getActivity().onBackPressed();
        });
        addDefaultDividers();
    }

    @Override
    public Boolean isUsingFilter() {
        return null;
    }

    public final void showPodcasts(@NonNull final List<Podcast> podcasts) {
        final List<BaseModel> widgetModels = new ArrayList<>();
        for (int index = 0; index < podcasts.size(); index++) {
            final Podcast podcast = podcasts.get(index);
            // Each row gets its position in the list, e.g. the third podcast gets index 2; the
            // other arguments are the same for every row.
            widgetModels.add(new WidgetSimpleRowPodcastModel(podcast, 0,
                    "podcasts", index));
        }

        mAdapter.updateData(widgetModels);
    }
}
