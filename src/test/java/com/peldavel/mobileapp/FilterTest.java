/*
 * Checks the filter page reached from the feed header: the episode length MultiSlider, category
 * chips, language boxes, clear-all and the country picker. Before each test the feed follows two
 * podcasts and the filter page opens, so every test starts on a FilterFragment. Touches are sent
 * with drag and longPress, and feedTitles reads feed contents from the adapter's models. Filter
 * changes are counted through the fragment's event bus, and tracked looks for a statistics entry
 * either already posted to the server or still in the app's cache.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.dialogs.ImageCategoryDialog;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.FilterFragment;
import com.peldavel.mobileapp.fragments.SearchPopupFragment;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.models.eventbus.FilterUpdatedEvent;
import com.peldavel.mobileapp.trackers.StatisticsObject;
import com.peldavel.mobileapp.viewmodels.WidgetSimpleRowEpisodeModel;
import com.peldavel.mobileapp.views.MultiSlider;
import com.peldavel.stub.RestStandIn;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The filter page with its length slider, and the country picker. */
@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    /**
     * Set once per class; tracked reads the posts sent to its data/list path.
     */
    static RestStandIn server;
    /**
     * A new activity for each test, built in openFilterFromTheFeed.
     */
    MainActivity main;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    /** The feed of two followed podcasts, then the filter page through the header's link. */
    @Before
    public void openFilterFromTheFeed() {
        Backend.hostStarts();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> current() instanceof FeedFragment);
        // Follows one podcast at a time and waits for one of its episodes in the feed, so both
        // follows have loaded before the filter page opens.
        for (String id : new String[]{"pod-matchday", "pod-afrobeats"}) {
            follow(main, id);
            Backend.waitFor(() -> feedTitles().contains(id.equals("pod-matchday") ? "Derby preview" : "Festival season"));
        }
        main.findViewById(R.id.feed_header_filter_text).performClick();
        Backend.waitFor(() -> current() instanceof FilterFragment);
    }

    /**
     * Follows the trending podcast with this id as the follow button does, without waiting for the
     * feed.
     */
    static void follow(MainActivity main, String podcastId) {
        for (Podcast p : main.dataHandler.getTrendingPodcasts()) {
            if (p.getId().equals(podcastId)) {
                main.dataHandler.updateFollowedPodcast(p, true, new StatisticsObject.StatisticsObjectBuilder());
            }
        }
    }

    Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Episode titles of every feed fragment that has an adapter and is not refreshing; headers,
     * spinners and other rows are not episode models and are skipped. A refreshing feed
     * contributes nothing, so waits on these titles do not pass on a stale list.
     */
    List<String> feedTitles() {
        List<String> titles = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (!(f instanceof FeedFragment) || ((FeedFragment) f).mAdapter == null
                    || ((FeedFragment) f).swipeRefreshLayout.isRefreshing()) {
                continue;
            }
            FeedFragment feed = (FeedFragment) f;
            for (Object model : feed.mAdapter.models) {
                if (model instanceof WidgetSimpleRowEpisodeModel) {
                    titles.add(((WidgetSimpleRowEpisodeModel) model).episode.getTitle());
                }
            }
        }
        return titles;
    }

    /** A finger on the slider: down at one value, two moves, up at the other. */
    static void drag(MultiSlider slider, int fromValue, int toValue) {
        // Touches run along the slider's vertical middle; positionOf turns a value into an x
        // coordinate.
        float y = slider.getHeight() / 2f;
        float from = slider.positionOf(fromValue);
        float to = slider.positionOf(toValue);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Down at the start, moves to halfway and to the end, then up at the end; for a drag from
        // 120 to 30 the x values are positionOf(120), the mean of both positions, then
        // positionOf(30) twice.
        float[] xs = {from, (from + to) / 2, to, to};
        for (int i = 0; i < actions.length; i++) {
            // Events are 10 ms apart and share the down time t.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0));
        }
    }

    /** A finger held on the view past the long-press time, then lifted. */
    static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Runs the main looper past the long-press timeout plus 200 ms, so the view's pending
        // long-press check fires while the finger is still down.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        // Runs the tasks the release posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    boolean tracked(String buttonName, String state) {
        // The JSON text a tracking entry holds for this button and state, e.g.
        // "buttonName":"filterLengthMax","buttonState":"45".
        String wanted = "\"buttonName\":\"" + buttonName + "\",\"buttonState\":\"" + state + "\"";
        // Entries already sent are in the server's recorded data/list posts, and unsent ones are
        // still in the cache, serialised with Gson while holding the cache's lock; a match in
        // either counts.
        List<String> seen = new ArrayList<>(server.posted("data/list"));
        synchronized (main.statistics.statisticsCache) {
            seen.add(new Gson().toJson(main.statistics.statisticsCache.trackingObjects));
        }
        return seen.stream().anyMatch(s -> s.contains(wanted));
    }

    /**
     * Counts FilterUpdatedEvent deliveries once registered with the filter page's event bus.
     */
    public static class Events {
        int filterUpdates;

        @Subscribe
        public void on(FilterUpdatedEvent event) {
            filterUpdates++;
        }
    }

    @Test
    public void lengthAndCategoryNarrowTheFilteredFeedWhenTheUserLeaves() {
        // Back on the feed, the header switch turns the filter on; the default filter still lets
        // Festival season through.
        main.onBackPressed();
        main.findViewById(R.id.feed_header_filter_switch).performClick();
        Backend.waitFor(() -> feedTitles().contains("Festival season"));
        main.findViewById(R.id.feed_header_filter_text).performClick();
        Backend.waitFor(() -> current() instanceof FilterFragment);
        FilterFragment filter = (FilterFragment) current();

        // Moves the upper thumb from 120 to 30 minutes.
        drag(filter.episodeLengthSlider, 120, 30);
        assertEquals("0:30:00", filter.episodeLengthToText.getText().toString());
        for (int i = 0; i < filter.categoryFlexbox.getChildCount(); i++) {
            TextView chip = (TextView) filter.categoryFlexbox.getChildAt(i);
            // Tapping Sports selects the category; a long press on it opens an
            // ImageCategoryDialog, which is then closed.
            if (chip.getText().toString().equals("Sports")) {
                chip.performClick();
                longPress(chip);
            }
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof ImageCategoryDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // Leaving the page applies the filter, and the feed is left with Derby preview alone.
        main.onBackPressed();
        Backend.waitFor(() -> current() instanceof FeedFragment && !feedTitles().contains("Festival season")
                && !feedTitles().isEmpty());
        assertEquals("[Derby preview]", feedTitles().toString());
    }

    @Test
    public void clearAllResetsTheFilterAndAnUntouchedPageChangesNothing() {
        FilterFragment filter = (FilterFragment) current();
        Events events = new Events();
        filter.eventBus.register(events);
        // Leaving the page untouched posts no FilterUpdatedEvent.
        main.onBackPressed();
        assertEquals("leaving an untouched page", 0, events.filterUpdates);

        main.findViewById(R.id.feed_header_filter_text).performClick();
        Backend.waitFor(() -> current() instanceof FilterFragment);
        FilterFragment again = (FilterFragment) current();
        // Raises the lower thumb to 60 and unchecks the first language, which takes it out of the
        // filter.
        drag(again.episodeLengthSlider, 0, 60);
        CompoundButton firstLanguage = again.languageCheckBoxes.get(0);
        firstLanguage.performClick();
        assertFalse(again.filterHandler.isInFilter(again.languageHandler.getAvailableLanguages().get(0)));

        // Clear all puts the length back to 0 and over two hours, checks the languages again and
        // clears the language filter. Leaving then posts one update, counted on the same bus the
        // first page used.
        again.clearButton.performClick();
        assertEquals("0:00:00", again.episodeLengthFromText.getText().toString());
        assertEquals("> 2:00:00", again.episodeLengthToText.getText().toString());
        assertTrue(firstLanguage.isChecked());
        assertEquals(null, again.filterHandler.getFilteredLanguages());
        main.onBackPressed();
        assertEquals(1, events.filterUpdates);
        filter.eventBus.unregister(events);
    }

    @Test
    public void countryPickerFiltersTheListAndTogglesACountryOfThatSection() {
        FilterFragment filter = (FilterFragment) current();
        ((CompoundButton) filter.rootView.findViewById(R.id.filter_broadcast_container)
                .findViewById(R.id.filter_switch)).setChecked(true);
        filter.rootView.findViewById(R.id.filter_broadcast_active_container)
                .findViewById(R.id.filter_location_add_button).performClick();
        Backend.waitFor(() -> current() instanceof SearchPopupFragment);
        SearchPopupFragment picker = (SearchPopupFragment) current();
        int all = picker.adapter.getItemCount();

        // Typing gha narrows the list to Ghana; tapping it selects it, and clearing the search
        // text restores the full list.
        picker.searchView.setText("gha");
        Backend.waitFor(() -> picker.adapter.getItemCount() == 1);
        Backend.waitFor(() -> picker.recyclerView.getChildCount() == 1);
        assertEquals("Ghana", ((TextView) picker.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());
        picker.recyclerView.getChildAt(0).performClick();
        picker.searchView.setText("");
        Backend.waitFor(() -> picker.adapter.getItemCount() == all);

        main.onBackPressed();
        // Back returns to the same FilterFragment instance, which now holds the origin as the
        // string 288, shows a Ghana chip and counts as changed.
        Backend.waitFor(() -> current() == filter);
        assertEquals("288", filter.filterHandler.getFilteredPodcastOrigins());
        TextView chip = filter.rootView.findViewById(R.id.filter_broadcast_active_container).findViewById(R.id.text);
        assertEquals("Ghana", chip.getText().toString());
        assertTrue(filter.filterChanged);

        // Tapping the chip removes the country and leaves no origin filter.
        chip.performClick();
        assertEquals(null, filter.filterHandler.getFilteredPodcastOrigins());
    }

    /** The slider reports each value and the end of a drag; a thumb can't pass the other. */
    @Test
    public void lengthSliderReportsValuesAndTheEndOfADrag() {
        FilterFragment filter = (FilterFragment) current();
        // Dragging from 120 to 45 moves the upper thumb; the value, its text and a filterLengthMax
        // entry of 45 all follow.
        drag(filter.episodeLengthSlider, 120, 45);
        assertEquals(45, filter.filterHandler.getEpisodeLengthTo());
        assertEquals("0:45:00", filter.episodeLengthToText.getText().toString());
        Backend.waitFor(() -> tracked("filterLengthMax", "45"));

        // Dragging the lower thumb toward 90 stops it at 45, where the upper thumb is.
        drag(filter.episodeLengthSlider, 0, 90);
        assertEquals("the lower thumb stops at the upper one", 45, filter.filterHandler.getEpisodeLengthFrom());
        assertEquals("0:45:00", filter.episodeLengthFromText.getText().toString());
        Backend.waitFor(() -> tracked("filterLengthMin", "45"));

        // Both thumbs sit at 45; touching there and moving up to 100 moves only the upper thumb.
        drag(filter.episodeLengthSlider, 45, 100);
        assertEquals("on equal thumbs the side of the touch picks the upper one", 100, filter.filterHandler.getEpisodeLengthTo());
        assertEquals(45, filter.filterHandler.getEpisodeLengthFrom());
    }
}
