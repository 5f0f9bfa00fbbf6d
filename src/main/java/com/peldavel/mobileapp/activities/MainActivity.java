/*
 * Hosts the app's main screen, where one container holds the root page of the chosen
 * bottom-navigation tab and detail pages are stacked on top of it through the fragment back stack.
 * Item click callbacks such as onPodcastClick or onEpisodeClick record a click statistic on the
 * caller's builder. They then open a detail page with showPage, drive the mini player, or change a
 * download through the data handler. Intents from notifications and links become an episode or
 * podcast page, both on first creation and on each new intent. The mini player handler is created
 * in onCreate and follows the activity's start, resume, stop and destroy calls.
 */
package com.peldavel.mobileapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.peldavel.mobileapp.Constants;
import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.fragments.AuthorFragment;
import com.peldavel.mobileapp.fragments.BaseSearchFragment;
import com.peldavel.mobileapp.fragments.CategoryFragment;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.ExploreFragment;
import com.peldavel.mobileapp.fragments.FavoritesFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.FilterFragment;
import com.peldavel.mobileapp.fragments.ManageFollowFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.fragments.ProfileFragment;
import com.peldavel.mobileapp.fragments.SearchPopupFragment;
import com.peldavel.mobileapp.fragments.base.BaseFragment;
import com.peldavel.mobileapp.handlers.BottomPlayerHandler;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.handlers.StreamedDurationRepository;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.listeners.WidgetListener;
import com.peldavel.mobileapp.models.Author;
import com.peldavel.mobileapp.models.Category;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.LazyWidgetResponse;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.network.PeldavelDownloadApi;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.utils.RegexUtils;
import com.peldavel.mobileapp.viewmodels.ShowMoreModel;

import java.util.List;

import javax.inject.Inject;

/**
 * The app shell: bottom navigation over the tab pages, detail pages added on top of the current
 * tab with a back stack, the mini player, and the intents that point at content.
 */
public class MainActivity extends AppCompatActivity implements WidgetListener {

    /**
     * These injected fields stay null until the inject call in onCreate, so no code may read them
     * before that call.
     */
    @Inject
    public DataHandler dataHandler;
    @Inject
    public ConfigHandler configHandler;
    @Inject
    public Statistics statistics;
    @Inject
    public PeldavelDownloadApi downloadApi;
    @Inject
    public SharedPrefsHandler sharedPrefs;
    @Inject
    public DebugHelper debugHelper;
    @Inject
    public StreamedDurationRepository streamedDurationRepository;

    /**
     * Created in onCreate right after injection because it is given dataHandler; the lifecycle
     * overrides below call into it without a null check.
     */
    public BottomPlayerHandler bottomPlayerHandler;
    public BottomNavigationView bottomNavigation;
    /** The snack bar shown last; the snack bar manager holds a waiting one only weakly. */
    public Snackbar snackbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run first, because the player handler, setupBottomNavigation and
        // subscribeToTopicsOnce all read injected fields.
        DaggerUtils.getComponent(this).inject(this);
        setContentView(R.layout.activity_main);

        bottomPlayerHandler = new BottomPlayerHandler(findViewById(R.id.mini_player), this, dataHandler, this);
        setupBottomNavigation();

        streamedDurationRepository.onAppStartEvent();
        subscribeToTopicsOnce();

        // On recreation the fragment manager restores the tab and its detail pages, so showing the
        // Feed tab again would wipe them, and the launch intent's content has already been opened.
        if (savedInstanceState == null) {
            showTab(R.id.navigation_feed);
            configHandler.shouldShowDialog(this, false);
            openContentOfIntent(getIntent());
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return the new extras and data
        // instead of the launch ones.
        setIntent(intent);
        openContentOfIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        bottomPlayerHandler.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        bottomPlayerHandler.onMainActivityResume();
    }

    @Override
    public void onStop() {
        bottomPlayerHandler.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        bottomPlayerHandler.onDestroy();
        super.onDestroy();
    }

    public final void setupBottomNavigation() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        // The Profile tab shows when the build constant or the debug feature flag is on;
        // visibility is set only here, so a flag change takes effect on the next creation.
        bottomNavigation.getMenu().findItem(R.id.navigation_profile).setVisible(
                Constants.ENABLE_PROFILE_PAGE || debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.PROFILE_PAGE));
        // Returning true marks the tapped item as selected, and the tab is rebuilt from a fresh
        // root page.
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showTab(item.getItemId());
            return true;
        });
        // The hidden way into the debug dialog: a long press on the Feed tab.
        bottomNavigation.findViewById(R.id.navigation_feed).setOnLongClickListener(v -> {
            DebugHelper.showDialog(this);
            return true;
        });
    }

    /**
     * Drops the detail pages of the current tab and shows the root page of the given tab.
     */
    public final void showTab(int navigationItemId) {
        // Any id not matched below, the Feed id included, falls back to the Feed page.
        Fragment page;
        if (navigationItemId == R.id.navigation_explore) {
            page = new ExploreFragment();
        } else if (navigationItemId == R.id.navigation_search) {
            page = new BaseSearchFragment();
        } else if (navigationItemId == R.id.navigation_favorites) {
            page = new FavoritesFragment();
        } else if (navigationItemId == R.id.navigation_profile) {
            page = new ProfileFragment();
        } else {
            page = new FeedFragment();
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. It runs immediately so the
        // pops finish before the replace; otherwise the old detail entries would stay on the stack
        // and Back would undo them over the new tab.
        fragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Replace removes whatever still sits in the container, including the old tab root, and is
        // not added to the back stack.
        fragmentManager.beginTransaction().replace(R.id.main_container, page).commit();
    }

    /**
     * Detail pages are added over the page below, which stays resumed, so it can be re-tracked
     * and re-themed when it is revealed again.
     */
    public final void showPage(Fragment page) {
        // Each page gets an unnamed back stack entry, so Back removes it and showTab's pop of all
        // entries clears it.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_container, page)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            // Immediate, so the lookup below already sees the revealed page and not the one being
            // removed.
            fragmentManager.popBackStackImmediate();
            // The container's topmost remaining fragment is the revealed one. Example: Feed root,
            // then Podcast, then Episode added; Back removes Episode and the Podcast page is told
            // it came back on screen.
            Fragment revealed = fragmentManager.findFragmentById(R.id.main_container);
            if (revealed instanceof BaseFragment) {
                ((BaseFragment) revealed).pageGoesInScreenFromBackNavigation();
            }
        } else {
            // With an empty stack, Back on a tab root falls to the default handling, which leaves
            // the activity.
            super.onBackPressed();
        }
    }

    /**
     * Push topics are subscribed once per install: the general ones, then those of the followed
     * podcasts.
     */
    public final void subscribeToTopicsOnce() {
        // Two separate flags let each group run at most once per install, independently. Example:
        // on a fresh install where no setting was changed, only the general topic is joined,
        // because both news settings default to false; followed-podcast episodes are also
        // subscribed, because that setting defaults to true.
        if (!sharedPrefs.getBoolean(SharedPrefsHandler.PREF_SUBSCRIBED_TO_DEFAULTS, false)) {
            dataHandler.subscribeToTopic(Constants.FCM_TOPIC_GENERAL, true);
            if (sharedPrefs.getSettingsBoolean("pref_episodes_news", false)) {
                dataHandler.subscribeToTopic(Constants.FCM_TOPIC_EPISODES_NEWS, true);
            }
            if (sharedPrefs.getSettingsBoolean("pref_podcasts_news", false)) {
                dataHandler.subscribeToTopic(Constants.FCM_TOPIC_PODCASTS_NEWS, true);
            }
            sharedPrefs.setBoolean(SharedPrefsHandler.PREF_SUBSCRIBED_TO_DEFAULTS, true);
        }
        if (!sharedPrefs.getBoolean(SharedPrefsHandler.PREF_SUBSCRIBED_TO_TOPICS, false)) {
            if (sharedPrefs.getSettingsBoolean("pref_following_episodes", true)) {
                dataHandler.subscribeToEpisodesNotifications(true);
            }
            sharedPrefs.setBoolean(SharedPrefsHandler.PREF_SUBSCRIBED_TO_TOPICS, true);
        }
    }

    /**
     * Opens the episode or podcast that a push notification, the player notification or a link
     * points to.
     */
    public final void openContentOfIntent(Intent intent) {
        // Any of these three push extras marks the intent as a notification click, which is
        // tracked.
        String episodeId = intent.getStringExtra(Constants.FCM_NOTIFICATION_EPISODE_ID);
        String podcastId = intent.getStringExtra(Constants.FCM_NOTIFICATION_PODCAST_ID);
        String notificationId = intent.getStringExtra(Constants.FCM_NOTIFICATION_ID);
        StatisticsObject.StatisticsObjectBuilder builder = new StatisticsObject.StatisticsObjectBuilder()
                .statisticsType(Statistics.TYPE_CLICK);

        // Here both ids keep their extra values; an intent carrying an episode id and a podcast id
        // opens only the episode, because the episode check below comes first.
        if (notificationId != null || episodeId != null || podcastId != null) {
            builder.pageName(Statistics.PAGE_NAME_NOTIFICATION).dataType(Statistics.DATA_TYPE_NOTIFICATION)
                    .notificationId(notificationId).podcastId(podcastId).episodeId(episodeId);
            statistics.onTrack(builder);
        } else if (intent.getStringExtra(Constants.NOTIFICATION_EPISODE_ID) != null) {
            episodeId = intent.getStringExtra(Constants.NOTIFICATION_EPISODE_ID);
        } else if (intent.getData() != null) {
            String url = intent.getData().toString();
            // Group 1 of each pattern is taken as the id; a link matching neither yields two
            // nulls, so nothing is tracked and no page opens.
            episodeId = RegexUtils.getGroupN(url, Constants.EPISODE_PATTERN, 1);
            podcastId = RegexUtils.getGroupN(url, Constants.PODCAST_PATTERN, 1);
            if (episodeId != null || podcastId != null) {
                statistics.onTrack(builder.buttonName(Statistics.BUTTON_DEEPLINK)
                        .episodeId(episodeId).podcastId(podcastId));
            }
        }

        if (episodeId != null) {
            showPage(EpisodeFragment.getInstance(episodeId));
        } else if (podcastId != null) {
            showPage(PodcastFragment.getInstance(podcastId));
        }
    }

    /**
     * Mutates the caller's builder, adding the click type and data type to the ids the caller has
     * already set.
     */
    public final void trackClick(StatisticsObject.StatisticsObjectBuilder builder, String dataType) {
        statistics.onTrack(builder.statisticsType(Statistics.TYPE_CLICK).dataType(dataType));
    }

    @Override
    public void onPodcastClick(Podcast podcast, StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder.podcastId(podcast.getId()), Statistics.DATA_TYPE_PODCAST);
        showPage(PodcastFragment.getInstance(podcast));
    }

    @Override
    public void onPodcastClick(String podcastId, StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder.podcastId(podcastId), Statistics.DATA_TYPE_PODCAST);
        showPage(PodcastFragment.getInstance(podcastId));
    }

    @Override
    public void onEpisodePlayButtonClick(boolean play, Episode episode, List<Episode> episodes,
                                         StatisticsObject.StatisticsObjectBuilder builder) {
        // The play flag selects the PLAY or PAUSE data type; playback itself is left to the bottom
        // player handler with the episode and its list.
        trackClick(builder.episodeId(episode.getId()), play ? Statistics.DATA_TYPE_PLAY : Statistics.DATA_TYPE_PAUSE);
        bottomPlayerHandler.onEpisodePlayButtonClick(play, episode, episodes);
    }

    @Override
    public void onEpisodeClick(Episode episode, StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder.episodeId(episode.getId()), Statistics.DATA_TYPE_EPISODE);
        showPage(EpisodeFragment.getInstance(episode));
    }

    /**
     * Callers send (false, true) to start a download; after their confirm dialogs, (true, false)
     * cancels a running download and (false, false) removes a downloaded one.
     */
    @Override
    public void onDownloadButtonClick(boolean isDownloading, boolean startDownload, Episode episode,
                                      StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder.episodeId(episode.getId()), Statistics.DATA_TYPE_DOWNLOAD_UPDATE);
        // startDownload is checked first, so (true, true) also starts a download.
        if (startDownload) {
            dataHandler.downloadEpisode(episode);
        } else if (isDownloading) {
            dataHandler.cancelDownloading(episode);
        } else {
            dataHandler.removeDownloadedEpisode(episode);
        }
    }

    @Override
    public void onAuthorClick(Author author, StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder.authorId(author.getId()), Statistics.DATA_TYPE_AUTHOR);
        showPage(AuthorFragment.getInstance(author));
    }

    @Override
    public void onCategoryClick(Category category, StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder.categoryId(category.getId()), Statistics.DATA_TYPE_CATEGORY);
        showPage(CategoryFragment.getInstance(category));
    }

    @Override
    public void onShowMoreClick(int description, ShowMoreModel showMoreModel) {
    }

    @Override
    public void onFeedHeaderClick() {
        showPage(ManageFollowFragment.newInstance(true));
    }

    @Override
    public void showPlayerView(StatisticsObject.StatisticsObjectBuilder builder) {
        trackClick(builder, Statistics.DATA_TYPE_PLAYER);
        // The request code lets onActivityResult recognise the player's answer.
        startActivityForResult(new Intent(this, PlayerActivity.class), PlayerActivity.FULLSCREEN_PLAYER_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the player's OPEN_EPISODE result with data opens a page, using the episode id
        // extra; a cancel or any other result does nothing.
        if (requestCode == PlayerActivity.FULLSCREEN_PLAYER_REQUEST && resultCode == PlayerActivity.OPEN_EPISODE && data != null) {
            showPage(EpisodeFragment.getInstance(data.getStringExtra(PlayerActivity.EXTRA_EPISODE_ID_FROM_PLAYER)));
        }
    }

    @Override
    public void onFilterButtonClick() {
        showPage(new FilterFragment());
    }

    @Override
    public void onLazyWidgetResponse(LazyWidgetResponse widgetResponse) {
    }

    @Override
    public String getPageName() {
        // The activity itself is not a tracked page, so it reports the undefined page name.
        return Statistics.PAGE_NAME_UNDEFINED;
    }

    @Override
    public Boolean isUsingFilter() {
        return null;
    }

    @Override
    public void onPaginationTryAgainClick() {
    }

    /**
     * Callers pass the text of the action (an Undo) in the second argument, or -1 for none.
     */
    @Override
    public void showSnackBar(String message, int actionTextId, View.OnClickListener onClickListener, int actionId) {
        // Each call replaces the field with a new long snack bar anchored to the main coordinator.
        snackbar = Snackbar.make(findViewById(R.id.main_coordinator), message, Snackbar.LENGTH_LONG);
        // With -1 no action button is added and the listener goes unused.
        if (actionTextId != -1) {
            snackbar.setAction(actionTextId, onClickListener);
        }
        snackbar.show();
    }

    public void openSettingsFragment() {
        // Settings open as a separate activity, not as a page over the current tab.
        startActivity(new Intent(this, SettingsActivity.class));
    }

    public void openSearchPage(int filterType) {
        // The search popup opens as a detail page, so Back returns to the page below it.
        showPage(SearchPopupFragment.getInstance(filterType));
    }
}
