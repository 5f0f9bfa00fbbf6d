/*
 * Robolectric tests of the shell around MainActivity and SplashActivity. They cover which network
 * lets the splash store its lists, how config message dialogs count their showings and hold the
 * splash when forced, bottom navigation with back, toolbar menu intents, snackbar undo,
 * notification and link intents, and the debug dialog's feature flags. Backend.start runs once per
 * class and Backend.hostStarts before each test. launch builds MainActivity and waits until the
 * main container holds a page. Some tests set app state directly, such as the config handler's
 * appConfig, to pick the case under test.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SettingsActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.fragments.BaseSearchFragment;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.ExploreFragment;
import com.peldavel.mobileapp.fragments.FavoritesFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.models.appconfig.AppConfig;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Start-up sync, message dialogs, navigation, toolbar, snackbar, links, debug flags. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    @Before
    public void host() {
        // Runs before every test, unlike the class-wide start above.
        Backend.hostStarts();
    }

    private static MainActivity launch(Intent intent) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The container is filled after setup returns, so the helper waits instead of reading it
        // at once.
        Backend.waitFor(() -> current(main) != null);
        return main;
    }

    private static Fragment current(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startUpSyncFetchesListsOnWifiOnly() {
        SharedPrefsHandler prefs = new SharedPrefsHandler(RuntimeEnvironment.getApplication());
        // On a mobile connection the splash stores nothing: after a second of idling, the trending
        // list is still unset.
        Backend.setNetwork(ConnectivityManager.TYPE_MOBILE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper by one second, running anything posted for that span.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(prefs.getString(Constants.PREF_TRENDING_PODCASTS, null));

        Backend.setNetwork(ConnectivityManager.TYPE_WIFI);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // All four lists are awaited together so none is read while the others are still arriving.
        Backend.waitFor(() -> prefs.getString(Constants.PREF_TRENDING_PODCASTS, null) != null
                && prefs.getString(Constants.PREF_CATEGORIES, null) != null
                && prefs.getString(Constants.PREF_TOP_EPISODES, null) != null
                && prefs.getString(Constants.PREF_FEATURED_PODCASTS, null) != null);
        assertTrue(prefs.getString(Constants.PREF_TRENDING_PODCASTS, null).contains("pod-afrobeats"));
    }

    @Test
    public void messageDialogShowsItsCountAndAForcedOneHoldsTheSplash() {
        MainActivity main = launch(new Intent());
        ConfigHandler config = main.configHandler;
        // One dialog, not forced, to be shown once, with app and API version ranges wide enough to
        // match the test build.
        config.appConfig = new Gson().fromJson("{\"messageDialogs\":[{\"title\":\"Hello\",\"description\":\"d\","
                + "\"timesToShowDialog\":1,\"forced\":false,\"buttons\":[{\"title\":\"OK\"}],"
                + "\"appVersion\":{\"fromAppVersion\":0,\"toAppVersion\":99999,\"fromApiVersion\":0,\"toApiVersion\":99}}]}",
                AppConfig.class);
        assertTrue(config.shouldShowDialog(main, false));
        // The first call counted the showing, and with timesToShowDialog 1 the second call returns
        // false.
        assertFalse("shown once only", config.shouldShowDialog(main, false));

        // The flag is changed on the config already loaded; the splash built next shows the dialog
        // and starts no activity.
        config.appConfig.getMessageDialogs().get(0).mForced = true;
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull("a forced dialog keeps the app on the splash", shadowOf(splash).getNextStartedActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's positive button finishes the splash instead of moving on to MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void bottomNavigationShowsEachTabAndBackRevealsTheTab() {
        MainActivity main = launch(new Intent());
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        // The profile tab is hidden until its feature flag is set, as the last test shows.
        assertFalse(navigation.getMenu().findItem(R.id.navigation_profile).isVisible());
        // items and pages are parallel arrays: index i of one pairs with index i of the other,
        // e.g. navigation_search with BaseSearchFragment.
        int[] items = {R.id.navigation_explore, R.id.navigation_search, R.id.navigation_favorites, R.id.navigation_feed};
        Class<?>[] pages = {ExploreFragment.class, BaseSearchFragment.class, FavoritesFragment.class, FeedFragment.class};
        for (int i = 0; i < items.length; i++) {
            main.findViewById(items[i]).performClick();
            Backend.waitFor(() -> current(main) != null);
            assertEquals(pages[i], current(main).getClass());
        }

        // Feed is the last tab tapped, so the podcast page is pushed over it and a single back
        // press empties the stack.
        main.onPodcastClick("pod-techtalk", new StatisticsObject.StatisticsObjectBuilder());
        Backend.waitFor(() -> current(main) instanceof PodcastFragment);
        main.onBackPressed();
        Backend.waitFor(() -> current(main) instanceof FeedFragment);
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void toolbarMenuOpensSettingsAndFeedback() {
        MainActivity main = launch(new Intent());
        // The toolbar is looked up in the current page's view, which after launch is the feed.
        Toolbar toolbar = current(main).getView().findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        toolbar.getMenu().performIdentifierAction(R.id.menu_feedback, 0);
        // The feedback intent is recorded on the application's shadow rather than the activity's,
        // so it is read from there.
        Intent feedback = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
    }

    @Test
    public void snackBarOffersUndoOnlyWhenAnActionIsGiven() {
        MainActivity main = launch(new Intent());
        // A one-element array lets the lambda record the click, since a captured local must be
        // effectively final.
        boolean[] undone = {false};
        main.showSnackBar("Unfollowed", R.string.undo, v -> undone[0] = true, -1);
        // Idling lets the snackbar lay out before its action view is looked up.
        ShadowLooper.idleMainLooper();
        TextView action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(main.getString(R.string.undo), action.getText().toString());
        action.performClick();
        assertTrue(undone[0]);

        // With -1 for the action text and a null listener no action is passed, so only the message
        // text is checked.
        main.showSnackBar("Followed", -1, null, -1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View text = main.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Followed", ((TextView) text).getText().toString());
    }

    @Test
    public void notificationsAndLinksOpenTheirPage() {
        MainActivity main = launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://podcasts.example/podcast/tech-talk/pod-techtalk")));
        Backend.waitFor(() -> current(main) instanceof PodcastFragment);

        // With both FCM extras the episode page opens; with only the podcast id the next intent
        // opens the podcast page.
        main.onNewIntent(new Intent().putExtra(Constants.FCM_NOTIFICATION_EPISODE_ID, "ep-techtalk-02")
                .putExtra(Constants.FCM_NOTIFICATION_PODCAST_ID, "pod-techtalk"));
        Backend.waitFor(() -> current(main) instanceof EpisodeFragment);

        main.onNewIntent(new Intent().putExtra(Constants.FCM_NOTIFICATION_PODCAST_ID, "pod-soko"));
        Backend.waitFor(() -> current(main) instanceof PodcastFragment);

        main.onNewIntent(new Intent().putExtra(Constants.NOTIFICATION_EPISODE_ID, "ep-soko-01"));
        Backend.waitFor(() -> current(main) instanceof EpisodeFragment);
        // The link and the three intents each pushed a page, giving four entries.
        assertEquals(4, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void debugDialogSwitchTurnsAFeatureFlagOn() {
        MainActivity main = launch(new Intent());
        // A long press on the feed tab opens the debug dialog, whose first row opens the
        // feature-flag list.
        main.findViewById(R.id.navigation_feed).performLongClick();
        Dialog debug = ShadowDialog.getLatestDialog();
        assertNotNull(debug);
        ((android.view.ViewGroup) debug.findViewById(R.id.debug_dialog_content)).getChildAt(0).performClick();
        Dialog flags = ShadowDialog.getLatestDialog();
        android.view.ViewGroup rows = flags.findViewById(R.id.debug_dialog_content);
        // The flag rows follow the FeatureFlag enum order, so the ordinal indexes the PROFILE_PAGE
        // row.
        int profile = DebugHelper.FeatureFlag.PROFILE_PAGE.ordinal();
        ((Switch) rows.getChildAt(profile).findViewById(R.id.dialog_debug_row_switch)).setChecked(true);

        assertTrue(main.debugHelper.isFeatureFlagActive(DebugHelper.FeatureFlag.PROFILE_PAGE));
        // A MainActivity launched after the switch shows the profile tab, so the flag outlives the
        // activity it was set in.
        MainActivity again = launch(new Intent());
        BottomNavigationView navigation = again.findViewById(R.id.bottom_navigation);
        assertTrue(navigation.getMenu().findItem(R.id.navigation_profile).isVisible());
    }
}
