/*
 * Hosts the search screen: a text box whose input drives a search request, and a tabbed pager that
 * shows the categories, podcasts and episodes the request returns. onCreateView looks up, wires
 * and themes the views. Debounced typing, the filter switch and the FilterUpdatedEvent and
 * SearchTryAgainRequest events all apply the same length rule: two or more characters cancel any
 * running request, store the text in query and call performSearch. performSearch sends either a
 * plain or a filtered request, and its callback passes the outcome to updateData or showLoadError,
 * which push it into the pager adapter. The fragment stays registered on the event bus while it
 * lives, and onDestroy releases that registration and the Rx subscriptions.
 */
package com.peldavel.mobileapp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.Theme;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.adapters.SearchViewPagerAdapter;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.FilterHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.SearchData;
import com.peldavel.mobileapp.models.eventbus.FilterUpdatedEvent;
import com.peldavel.mobileapp.models.eventbus.SearchTryAgainRequest;
import com.peldavel.mobileapp.models.responses.SearchResponse;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.AppUtils;
import com.peldavel.mobileapp.utils.NetworkUtils;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseSearchFragment extends BaseFragment {
    @Inject
    public Cache cache;
    @Inject
    public PeldavelApi api;
    @Inject
    public EventBus eventBus;
    @Inject
    public DataHandler dataHandler;
    @Inject
    public DebugHelper debugHelper;
    @Inject
    public FilterHandler filterHandler;

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public SearchViewPagerAdapter searchPagerAdapter;
    public EditText searchView;
    public String query;

    public View clearSearchButton;
    /**
     * Holds only the current search request, so cancelSearch can drop it without touching the
     * input subscriptions kept in mCompositeDisposable.
     */
    public CompositeDisposable mSearchDisposable = new CompositeDisposable();
    /**
     * Holds the text-change and editor-action subscriptions that setupSearchInput creates once;
     * onDestroy clears both containers.
     */
    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    public View appBarLayout;
    public View filterContainer;
    public SwitchCompat filterSwitch;
    public View filterText;
    /**
     * Set in onAttach and nulled in onDestroy; the filter link uses it to reach the activity.
     */
    public MainActivity mainActivity;

    public final boolean isFilterAvailable() {
        return true;
    }

    public final void initViews() {
        viewPager = mRoot.findViewById(R.id.search_view_pager);
        tabLayout = mRoot.findViewById(R.id.search_tab_layout);
        searchView = mRoot.findViewById(R.id.search_view);
        clearSearchButton = mRoot.findViewById(R.id.item_clear_search);
        appBarLayout = mRoot.findViewById(R.id.search_app_bar_layout);
        filterContainer = mRoot.findViewById(R.id.search_filter_container);
        filterSwitch = mRoot.findViewById(R.id.search_header_filter_switch);
        filterText = mRoot.findViewById(R.id.search_header_filter_text);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host to be a MainActivity; any other host makes onAttach throw
        // ClassCastException.
        mainActivity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject fields; this has to happen before onCreateView, which uses eventBus,
        // filterHandler and the other injected fields.
        DaggerUtils.getComponent(getContext()).inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_search_base, container, false);
        // Registered in onCreateView but unregistered only in onDestroy, so if the view is
        // recreated without the fragment being destroyed, the subscriber is already registered
        // and register is skipped.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // Order matters: setupViews needs the views found by initViews. setupClickListeners comes
        // after setupViews so that the first filterSwitch.setChecked in updateFilterVisibility
        // runs before the change listener exists, and so neither tracks a click nor refreshes the
        // search.
        initViews();
        setupViews();
        setupClickListeners();
        updateTheme();
        // Deferred with post so that pageGoesInScreen runs on a later main-thread pass, after this
        // view has been returned and attached.
        mRoot.post(() -> pageGoesInScreen(false));
        return mRoot;
    }

    @Override
    public void onDestroy() {
        eventBus.unregister(this);
        mainActivity = null;
        super.onDestroy();
        AppUtils.hideKeyboard(searchView);
        mSearchDisposable.clear();
        mCompositeDisposable.clear();
    }

    /**
     * Re-reads the box and applies the typing length rule without comparing to query. Two or more
     * characters restart the search even for unchanged text, one character only shows the clear
     * button, and zero hides it. Example: with "ab" in the box, the pending request is cancelled
     * and "ab" is searched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchTryAgainRequest searchTryAgainRequest) {
        int numberOfCharacters = searchView.getText().toString().length();
        if (numberOfCharacters >= 2) {
            clearSearchButton.setVisibility(View.VISIBLE);
            cancelSearch();
            query = searchView.getText().toString();
            performSearch();
        } else if (numberOfCharacters > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onPause() {
        AppUtils.hideKeyboard(searchView);
        super.onPause();
    }

    @Override
    public boolean populateTrackingObjectForPageView(
            StatisticsObject.StatisticsObjectBuilder statisticsObjectBuilder) {

        // Delegates page-view tracking to the tab now shown; returns false and leaves the builder
        // untouched when that page fragment cannot be found.
        final BaseFragment fragment = getCurrentPageFragment();
        if (fragment != null) {
            fragment.populateTrackingObjectForPageView(statisticsObjectBuilder);
            return true;
        } else {
            return false;
        }
    }

    public final BaseFragment getCurrentPageFragment() {
        if (isAdded()) {
            // Finds the child fragment by a tag built from the pager id and current position, e.g.
            // position 2 gives "android:switcher:<pager id>:2". A fragment that is not a
            // BaseFragment, or calling this before the fragment is added, yields null.
            final Fragment fragment = getChildFragmentManager().findFragmentByTag(
                    String.format("android:switcher:%s:%s", R.id.search_view_pager,
                            viewPager.getCurrentItem()));
            if (fragment instanceof BaseFragment) {
                return (BaseFragment) fragment;
            }
        }

        return null;
    }

    public final void setupViews() {
        searchPagerAdapter = new SearchViewPagerAdapter(getContext(), getChildFragmentManager(),
                R.id.search_view_pager);
        viewPager.setAdapter(searchPagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild them.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);
        setupSearchInput();
        updateFilterVisibility();
    }

    public final void updateFilterVisibility() {
        if (!isFilterAvailable()) {
            // Hide filter
            filterContainer.setVisibility(View.GONE);
        } else {
            // isFilterAvailable always returns true, so only this branch runs and the switch
            // mirrors the stored filter setting.
            filterSwitch.setChecked(filterHandler.isSearchFilterEnabled());
        }
    }

    public final void setupClickListeners() {
        filterText.setOnClickListener(v -> {
            // Each tracked click gets the page name and the current filter state from
            // fillWithDefaultTrackingData before mStatistics.onTrack receives it.
            final StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder() //
                    .statisticsType("click") //
                    .dataType("filter") //
                    .buttonName("filter");
            fillWithDefaultTrackingData(builder);
            mStatistics.onTrack(builder);
            mainActivity.onFilterButtonClick();
        });

        filterSwitch.setOnCheckedChangeListener((view, isChecked) -> {
            final StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder() //
                    .statisticsType("click") //
                    .dataType("filter") //
                    .buttonName("filterToggle") //
                    .buttonState(String.valueOf(isChecked));
            fillWithDefaultTrackingData(builder);
            mStatistics.onTrack(builder);
            // The new setting is stored before refreshSearch, so performSearch reads it and picks
            // the filtered or the plain request to match.
            filterHandler.updateSearchFilterEnabled(isChecked);
            refreshSearch();
        });
    }

    public final void fillWithDefaultTrackingData(StatisticsObject.StatisticsObjectBuilder builder) {
        builder.pageName("search") //
                .isUsingFilter(filterHandler.isSearchFilterEnabled());
    }

    public final void setupSearchInput() {
        clearSearchButton.setVisibility(View.INVISIBLE);
        final Observable<CharSequence> nameTextChangedObservable = RxTextView.textChanges(
                searchView);
        // Handles only the latest text once typing pauses for 300 ms, and ignores text equal to
        // query so an unchanged box does not search again. Example: typing "ro" and then "rock"
        // quickly gives one search for "rock", while a lone "r" only shows the clear button and
        // leaves query as it was.
        mCompositeDisposable.add(
                nameTextChangedObservable
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(input -> {
                            final int numberOfCharacters = input.toString().length();
                            final String inputString = input.toString();
                            if (!inputString.equals(query)) {
                                if (numberOfCharacters >= 2) {
                                    clearSearchButton.setVisibility(View.VISIBLE);
                                    cancelSearch();
                                    query = inputString;
                                    performSearch();
                                } else if (numberOfCharacters > 0) {
                                    clearSearchButton.setVisibility(View.VISIBLE);
                                } else {
                                    clearSearchButton.setVisibility(View.INVISIBLE);
                                }
                            }
                        }));

        // Not debounced, so emptying the box cancels any pending request and shows the empty view
        // at once. showEmptySearchView also resets query to null, so the next text of two or more
        // characters always searches.
        mCompositeDisposable.add(
                nameTextChangedObservable.filter(sequence -> sequence.toString().isEmpty())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(sequence -> {
                            cancelSearch();
                            showEmptySearchView();
                        }));

        // Setting empty text triggers both text subscriptions: the empty-text one shows the empty
        // view right away, and the debounced one later sees "" differ from the null query and
        // hides this button.
        clearSearchButton.setOnClickListener(v -> {
            clearSearchButton.setVisibility(View.VISIBLE);
            searchView.setText("");
        });

        // The keyboard's search key starts no request, since searches come only from text changes;
        // it just hides the keyboard and drops focus.
        mCompositeDisposable.add(
                RxTextView.editorActions(searchView)
                        .filter(actionId -> actionId == EditorInfo.IME_ACTION_SEARCH)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((actionId) -> {
                            AppUtils.hideKeyboard(searchView);
                            searchView.clearFocus();
                        }));
    }

    public final void showEmptySearchView() {
        // Show empty view of search page
        searchPagerAdapter.showEmptySearchView();
        query = null;
        // Re-applied after each adapter change so that views the adapter has just added also hide
        // the keyboard when touched.
        setKeyboardHideTouchListener(mRoot);
    }

    public final void cancelSearch() {
        // Disposes every request held in mSearchDisposable and empties it, so the container can
        // take the next one.
        mSearchDisposable.clear();
    }

    public final void performSearch() {
        // Loading views appear first; the callback later replaces them with results or an error
        // state.
        searchPagerAdapter.showLoadingViews();
        final Callback<SearchResponse> searchCallback = new Callback<SearchResponse>() {
            @Override
            public void onFailure(@NonNull final ApiResponse<SearchResponse> response) {
                showLoadError();
            }

            @Override
            public void onSuccess(@NonNull final ApiResponse<SearchResponse> response) {
                final SearchResponse searchResponse = response.getContent();
                // A success without a body is handled the same way as a failure.
                if (searchResponse != null) {
                    final SearchData data = searchResponse.getData();
                    updateData(data.getCategories(), data.getPodcasts(),
                            data.getEpisodes());
                } else {
                    showLoadError();
                }
            }
        };
        // With the filter on, the request carries the filter settings, and the episode length
        // bounds are multiplied by 60 first, e.g. a from value of 10 is sent as 600.
        if (filterHandler.isSearchFilterEnabled()) {
            mSearchDisposable.add(api.search(query, filterHandler.getFilteredCategories(),
                    filterHandler.getEpisodeLengthFrom() * 60,
                    filterHandler.getEpisodeLengthTo() * 60,
                    filterHandler.getFilteredPodcastOrigins(),
                    filterHandler.getFilteredEpisodeLocations(),
                    filterHandler.getFilteredPodcasterNationalites(),
                    filterHandler.getFilteredLanguages(), searchCallback));
        } else {
            mSearchDisposable.add(api.search(query, searchCallback));
        }
    }

    public final void refreshSearch() {
        // Unlike the debounced path, there is no comparison with query, so the same text is
        // searched again; a filter change depends on this.
        final String inputString = searchView.getText().toString();
        final int numberOfCharacters = inputString.length();
        if (numberOfCharacters >= 2) {
            clearSearchButton.setVisibility(View.VISIBLE);
            cancelSearch();
            query = inputString;
            performSearch();
        } else if (numberOfCharacters > 0) {
            clearSearchButton.setVisibility(View.VISIBLE);
        } else {
            clearSearchButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread because it touches views; any filter update re-runs the current
     * search.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FilterUpdatedEvent filterUpdatedEvent) {
        refreshSearch();
    }

    public final void updateData(List<Category> categories, List<Podcast> podcasts,
                            List<Episode> episodes) {
        // Podcasts and episodes from the results go to dataHandler before the adapter shows them.
        dataHandler.updateSavedPodcastData(podcasts);
        dataHandler.updateSavedEpisodesData(episodes);
        searchPagerAdapter.updateData(categories, podcasts, episodes);
        setKeyboardHideTouchListener(mRoot);
    }

    public final void showLoadError() {
        // getContext is null once the fragment is detached, and false is then passed; otherwise
        // the flag tells the adapter whether a connection exists.
        final Context context = getContext();
        searchPagerAdapter
                .updateDataError(context != null && NetworkUtils.hasInternetConnection(context));
        setKeyboardHideTouchListener(mRoot);
    }

    @Override
    public Theme getPrimaryColor() {
        return Theme.SEARCH;
    }

    @Override
    public View getToolbarToPutBackgroundColorOn() {
        return appBarLayout;
    }

    public final void setKeyboardHideTouchListener(final View root) {
        //Set up touch listener for non-text box views to hide keyboard.
        if (!(root instanceof EditText) && !(root.getId() == clearSearchButton.getId())) {
            // Returning false leaves the touch unconsumed, so the view still handles it normally
            // after the keyboard is hidden.
            root.setOnTouchListener((v, event) -> {
                AppUtils.hideKeyboard(searchView);
                return false;
            });
        }
        //If a layout container, iterate over children and seed recursion.
        if (root instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) root;
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                setKeyboardHideTouchListener(viewGroup.getChildAt(i));
            }
        }
    }
}
