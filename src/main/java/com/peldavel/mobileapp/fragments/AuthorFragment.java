/*
 * Shows the podcasts of one author in a list. getInstance stores the Author in the fragment
 * arguments. onCreate then injects cache and dataHandler and reads the Author back. onCreateView
 * builds the views through the superclass and then calls loadData to request the author's
 * podcasts. A non-empty result is saved through dataHandler and turned into one row model per
 * podcast for the adapter; a failed or empty result shows the failed-to-load view instead. The
 * toolbar found in initViews carries the author's name and a back arrow, and is returned as the
 * view to colour with getPrimaryColor.
 */
package com.peldavel.mobileapp.fragments;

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
import com.peldavel.mobileapp.models.Author;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.responses.PodcastsResponse;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.BaseModel;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowPodcastModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Screen that shows podcasts for a specific author
 */
public class AuthorFragment extends FullscreenBaseRecyclerViewFragment {

    @Inject
    public Cache cache;
    @Inject
    public DataHandler dataHandler;

    /**
     * Set only from the arguments in loadAuthorArgument. Tracking, loading and the toolbar all
     * read its id or name, so the fragment has to be created through getInstance.
     */
    public Author mAuthor;

    public Toolbar mToolbar;

    public AuthorFragment() {
    }

    public static AuthorFragment getInstance(Author author) {
        AuthorFragment authorFragment = new AuthorFragment();

        Bundle categoryBundle = new Bundle();
        // This key must match the one read back in loadAuthorArgument.
        categoryBundle.putSerializable("keyAuthor", author);
        authorFragment.setArguments(categoryBundle);

        return authorFragment;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs here, before onCreateView, because loadData and getPrimaryColor read
        // dataHandler and cache.
        DaggerUtils.getComponent(getContext()).inject(this);
        loadAuthorArgument();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Called after the superclass has built the views, since showPodcasts pushes the results
        // into mAdapter, which is created during view setup.
        loadData();
        pageGoesInScreen();
        return view;
    }

    @Override
    public boolean populateTrackingObjectForPageView(final StatisticsObject.StatisticsObjectBuilder statisticObjectBuilder) {
        statisticObjectBuilder.pageName(getPageName())
                .dataType(getPageName())
                .authorId(mAuthor.getId());
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_category;
    }

    public final void loadAuthorArgument() {

        Bundle bundle = getArguments();
        // Without arguments mAuthor stays null; no default author is substituted.
        if (bundle != null) {
            mAuthor = (Author) bundle.getSerializable("keyAuthor");
        }
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Starts with no rows; showPodcasts fills it once the request succeeds.
        return createRecyclerViewAdapter(new ArrayList<>());
    }

    @Override
    public String getPageName() {
        return "author";
    }

    @Override
    public Boolean isUsingFilter() {
        return null;
    }

    @Override
    public Theme getPrimaryColor() {
        Theme theme = cache.getCurrentTheme();

        // A transparent theme is swapped for EXPLORE. For example, a current theme of TRANSPARENT
        // yields EXPLORE, and any other theme is returned unchanged.
        if (theme == Theme.TRANSPARENT) {
            return Theme.EXPLORE;
        } else {
            return theme;
        }
    }

    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return mToolbar;
    }

    @Override
    public void initViews() {
        super.initViews();

        // setupViews configures mToolbar, so it relies on this lookup in mRoot having run first.
        mToolbar = mRoot.findViewById(R.id.toolbar);
    }

    @Override
    public void loadData() {
        showLoadingView();
        dataHandler.getPodcastsForAuthor(mAuthor.getId(), new Callback<PodcastsResponse>() {
            @Override
            public void onFailure(@NonNull final ApiResponse<PodcastsResponse> response) {
                showFailedToLoadView();
                Timber.e(response.getThrowable(), "Failed to load podcasts for author: %s", mAuthor.getName());
            }

            @Override
            public void onSuccess(@NonNull final ApiResponse<PodcastsResponse> response) {
                PodcastsResponse podcastsResponse = response.getContent();
                // A null body and an empty podcast list are both handled as failures, so an empty
                // list is never shown as content.
                if (podcastsResponse != null && !podcastsResponse.getPodcasts().isEmpty()) {
                    showContentViews();
                    List<Podcast> podcasts = podcastsResponse.getPodcasts();
                    // Saved podcast data is updated with the fetched list before the rows are
                    // rendered.
                    dataHandler.updateSavedPodcastData(podcasts);
                    showPodcasts(podcasts);
                } else {
                    showFailedToLoadView();
                    Timber.e(response.getThrowable(), "Empty podcast response for author: %s", mAuthor.getName());
                }
            }
        });
    }

    @Override
    public void setupViews() {
        super.setupViews();
        mToolbar.setTitle(mAuthor.getName());
        mToolbar.setTitleTextColor(ContextCompat.getColor(getContext(), R.color.white));
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The back arrow acts like the system back key on the hosting activity.
        mToolbar.setNavigationOnClickListener(view -> getActivity().onBackPressed());
        addDefaultDividers();
    }

    public final void showPodcasts(@NonNull List<Podcast> podcasts) {
        List<BaseModel> baseModels = new ArrayList<>();
        int index = 0;
        for (Podcast podcast : podcasts) {
            // Each row gets its position in the list, so three podcasts become rows with index 0,
            // 1 and 2. The 0 and "podcasts" arguments are the same for every row.
            baseModels.add(new WidgetSimpleRowPodcastModel(podcast, 0, "podcasts", index));
            index++;
        }

        mAdapter.updateData(baseModels);
    }
}
