package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.support.v4.media.session.PlaybackStateCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.PlayerActivity;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.helpers.DebugHelper;
import com.peldavel.mobileapp.podcastplayer.Playback;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService;
import com.peldavel.stub.RestStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Playing from a list, the full-screen player, resume, controls and ad rolls. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionHost.Manager.class, MediaSessionHost.Controller.class})
public class PlayerTest {

    // Started once and shared by all tests of the class. Post counts carry over between tests, so
    // each test compares against a count read before it acts.
    static RestStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    /**
     * The media a device would find behind the afrobeats streams (episodes of the given length) and
     * the example ads, then the app on the feed of that podcast.
     */
    static MainActivity feedOfAfrobeats(int episodeSeconds) {
        // Registers four episode media files, numbered 01 to 04 under the server's base URL, all
        // of the given length; for example, 600 seconds becomes 600 000 ms.
        for (int i = 1; i <= 4; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "media/ep-afrobeats-0" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(episodeSeconds * 1000, 100));
        }
        for (int i = 1; i <= 2; i++) {
            // Ad lengths are 20 000 − 5 000·i ms, so 15 000 ms for i = 1 and 10 000 ms for i = 2.
            // The 100 in each MediaInfo is Robolectric's preparation delay in milliseconds.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("media/ads/ad-" + i + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(20_000 - 5_000 * i, 100));
        }
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Following the podcast needs the feed page on top, so the test waits for it first.
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FeedFragment);
        FilterTest.follow(main, "pod-afrobeats");
        // A play icon appearing means the feed shows at least one episode row.
        Backend.waitFor(() -> main.findViewById(R.id.item_play_icon) != null);
        return main;
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    static Playback playback() {
        // Reads the service's private playback field by reflection, so Backend.playerService must
        // already exist.
        return ReflectionHelpers.getField(Backend.playerService, "playback");
    }

    static int state() {
        return playback().getState();
    }

    static void idle(int millis) {
        // Runs the main looper's clock forward by the given time and runs whatever falls due,
        // which is how simulated playback time passes.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }

    /** Taps the play icon of the feed's first row and waits for the mini player to show it playing. */
    static void playFirstRow(MainActivity main, String title) {
        main.findViewById(R.id.item_play_icon).performClick();
        // 150 ms lets the 100 ms preparation delay run out.
        idle(150);
        Backend.waitFor(() -> text(main, R.id.mini_player_title).contains(title) && state() == PlaybackStateCompat.STATE_PLAYING);
    }

    static PlayerActivity openPlayer(MainActivity main) {
        main.findViewById(R.id.mini_player).performClick();
        // The mini player starts PlayerActivity for a result. Robolectric only records that start,
        // so the test builds the activity itself from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(PlayerActivity.class.getName(), intent.getComponent().getClassName());
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // A positive duration on the presenter means the player screen has loaded the episode.
        Backend.waitFor(() -> player.presenter.durationSeconds > 0);
        return player;
    }

    /** A drag of the seek bar's thumb to the given second. */
    static void dragSeekBar(PlayerActivity player, int seconds) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        // Replays a user's drag in the listener's own order: start tracking, a progress change
        // flagged as coming from the user, then stop tracking. Progress is counted in seconds.
        listener.onStartTrackingTouch(player.seekBar);
        player.seekBar.setProgress(seconds);
        listener.onProgressChanged(player.seekBar, seconds, true);
        listener.onStopTrackingTouch(player.seekBar);
        idle(200);
    }

    /** How often the stand-in (serving every test of the run) has received that POST so far. */
    static int posted(String path) {
        return server.posted(path).size();
    }

    static int seconds() {
        // Whole seconds, truncated, so 100 999 ms reads as 100.
        return playback().getCurrentStreamPosition() / 1000;
    }

    @Test
    public void playFromARowQueuesTheListShowsTheMiniPlayerAndFollowsWithTheNext() {
        MainActivity main = feedOfAfrobeats(400);
        int plays = posted("episodes/ep-afrobeats-04/play");
        int nextPlays = posted("episodes/ep-afrobeats-03/play");
        // The baselines above show that the first row counts as ep-afrobeats-04 and the one that
        // follows as ep-afrobeats-03.
        playFirstRow(main, "Producers roundtable");

        assertEquals(View.VISIBLE, main.findViewById(R.id.mini_player).getVisibility());
        Notification notification = shadowOf(Backend.playerService).getLastForegroundNotification();
        assertNotNull("a media notification, the service in the foreground", notification);
        assertEquals("Producers roundtable", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Backend.waitFor(() -> posted("episodes/ep-afrobeats-04/play") == plays + 1);
        // The same row icon pauses playback; playFirstRow then resumes it.
        main.findViewById(R.id.item_play_icon).performClick();
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        playFirstRow(main, "Producers roundtable");

        // 330 000 ms is 5 min 30 s, hence 05:30. The 55:00 total does not come from the 400 s
        // media length registered above.
        idle(330_000);
        Backend.waitFor(() -> text(main, R.id.mini_player_time).equals("05:30 / 55:00"));
        idle(100);
        assertEquals(View.VISIBLE, main.findViewById(R.id.mini_player_background_indicator).getVisibility());

        // 70 s more takes playback to 400 s, the end of the media, and the queue moves on to the
        // next row's episode.
        idle(70_000);
        Backend.waitFor(() -> text(main, R.id.mini_player_title).equals("Festival season"));
        idle(200);
        Backend.waitFor(() -> posted("episodes/ep-afrobeats-03/play") == nextPlays + 1);
    }

    @Test
    public void pausedAndResumedWhileBufferingItPlaysOnceReady() {
        MainActivity main = feedOfAfrobeats(400);
        View play = main.findViewById(R.id.item_play_icon);
        play.performClick();
        // Pausing and resuming both happen while playback is still buffering; idle(300) then lets
        // preparation finish so playback starts.
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_BUFFERING);
        play.performClick();
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        play.performClick();
        idle(300);
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
    }

    @Test
    public void fullScreenPlayerSeeksSkipsSharesAndItsArtworkOpensTheEpisode() {
        MainActivity main = feedOfAfrobeats(600);
        playFirstRow(main, "Producers roundtable");
        PlayerActivity player = openPlayer(main);
        assertEquals("Producers roundtable", player.titleText.getText().toString());
        assertEquals("55:00", player.endTimeText.getText().toString());
        // One pager page for each queued episode, and the feed supplies four.
        assertEquals(4, player.viewPagerAdapter.getCount());

        // The seek goes to 100 s, the forward skip adds 10 s to reach 110, and the back skip
        // returns to 100.
        dragSeekBar(player, 100);
        assertEquals(100, seconds());
        player.forwardShortButton.performClick();
        idle(200);
        assertEquals(110, seconds());
        player.backShortButton.performClick();
        idle(200);
        assertEquals(100, seconds());

        player.nextButton.performClick();
        Backend.waitFor(() -> player.titleText.getText().toString().equals("Festival season"));
        idle(200);
        // The pager follows playback to the second page, at index 1.
        assertEquals(1, player.viewPager.getCurrentItem());
        // Waits until the new episode is within its first 5 seconds before pressing previous,
        // which the test expects to return to the first episode.
        Backend.waitFor(() -> player.presenter.position <= 5);
        player.previousButton.performClick();
        Backend.waitFor(() -> player.titleText.getText().toString().equals("Producers roundtable"));
        // Swiping to page 2 switches playback to the third queued episode.
        player.viewPager.setCurrentItem(2);
        Backend.waitFor(() -> player.titleText.getText().toString().equals("Interlude: new single"));

        player.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(player).getNextStartedActivity().getAction());

        // Tapping the current page's artwork finishes the player with OPEN_EPISODE. Robolectric
        // does not deliver that result, so the test hands it to main, which opens page 2's
        // episode, ep-afrobeats-02.
        player.viewPagerAdapter.items.get(player.viewPager.getCurrentItem()).itemView.performClick();
        assertTrue(player.isFinishing());
        assertEquals(PlayerActivity.OPEN_EPISODE, shadowOf(player).getResultCode());
        shadowOf(main).receiveResult(new Intent(main, PlayerActivity.class), shadowOf(player).getResultCode(),
                shadowOf(player).getResultIntent());
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof EpisodeFragment);
        assertEquals("ep-afrobeats-02", ((EpisodeFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container)).episodeId);
    }

    @Test
    public void atStartTheLastPlayedEpisodeIsPreparedAtItsSavedPosition() {
        MainActivity first = feedOfAfrobeats(600);
        playFirstRow(first, "Producers roundtable");
        // Seeks to 100 s and then pauses, leaving that position for the next start to pick up.
        dragSeekBar(openPlayer(first), 100);
        first.findViewById(R.id.mini_player_button).performClick();
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);

        // The next start: a new player service, a new main screen.
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 01:40 is the 100 s the first run sought to.
        Backend.waitFor(() -> text(main, R.id.mini_player_time).equals("01:40 / 55:00"));
        assertEquals("Producers roundtable", text(main, R.id.mini_player_title));
        // The episode is shown but not yet loaded into the player, so the state stays STATE_NONE
        // until play is tapped.
        assertEquals(PlaybackStateCompat.STATE_NONE, state());

        main.findViewById(R.id.mini_player_button).performClick();
        idle(300);
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals(100, seconds());
    }

    @Test
    public void notificationHeadsetAndUnpluggedHeadphonesControlPlayback() throws Exception {
        MainActivity main = feedOfAfrobeats(600);
        playFirstRow(main, "Producers roundtable");
        Notification.Action[] actions = shadowOf(Backend.playerService).getLastForegroundNotification().actions;
        // The notification's second action is pause while playing and play once paused; its third
        // action skips to the next episode.
        assertEquals(main.getString(R.string.label_pause), actions[1].title.toString());

        actions[1].actionIntent.send();
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        // The paused notification is read from NotificationManager rather than from the last
        // foreground notification.
        Notification paused = shadowOf(main.getSystemService(android.app.NotificationManager.class)).getAllNotifications().get(0);
        assertEquals(main.getString(R.string.label_play), paused.actions[1].title.toString());
        paused.actions[1].actionIntent.send();
        idle(300);
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);
        paused.actions[2].actionIntent.send();
        Backend.waitFor(() -> text(main, R.id.mini_player_title).equals("Festival season"));
        idle(300);

        // Each press goes through the session host as a down and an up key event; the second press
        // turns playback back on.
        MediaSessionHost.session.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        idle(1000);
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
        MediaSessionHost.session.pressMediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        idle(1000);
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PLAYING);

        // The app answers the noisy broadcast by starting the player service with ACTION_COMMAND.
        // Robolectric only records started services, so the loop skips other recorded intents
        // until it finds that one, and the test delivers it to the service itself.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle(100);
        Intent command;
        do {
            command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!PodcastPlayerService.ACTION_COMMAND.equals(command.getAction()));
        Backend.playerService.onStartCommand(command, 0, 1);
        Backend.waitFor(() -> state() == PlaybackStateCompat.STATE_PAUSED);
    }

    @Test
    public void streamingOnMobileDataIsRefusedWhenTheSettingsSaySo() {
        MainActivity main = feedOfAfrobeats(600);
        int plays = posted("episodes/ep-afrobeats-04/play");
        // commit writes synchronously, so the setting is in place before the tap.
        PreferenceManager.getDefaultSharedPreferences(main).edit().putBoolean("pref_stream_mobile", false).commit();
        Backend.setNetwork(ConnectivityManager.TYPE_MOBILE);
        main.findViewById(R.id.item_play_icon).performClick();
        Backend.waitFor(() -> main.getString(R.string.incorrect_stream_internet_connection_no_wifi).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(playback().isPlaying());
        // A refused stream posts no play.
        assertEquals(plays, posted("episodes/ep-afrobeats-04/play"));
    }

    @Test
    public void forcedAdsPlayAPreRollAndAMidRollWhenASkipJumpsOverIt() {
        MainActivity main = feedOfAfrobeats(600);
        // A long press on the feed tab opens the debug dialog. Its first entry leads to the
        // feature flags, where the FORCE_ADS row is found at the flag's ordinal.
        main.findViewById(R.id.navigation_feed).performLongClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.debug_dialog_content)).getChildAt(0).performClick();
        ViewGroup flags = ShadowDialog.getLatestDialog().findViewById(R.id.debug_dialog_content);
        ((CompoundButton) flags.getChildAt(DebugHelper.FeatureFlag.FORCE_ADS.ordinal())
                .findViewById(R.id.dialog_debug_row_switch)).setChecked(true);
        ShadowDialog.getLatestDialog().dismiss();
        // Baselines for the roll posts, with sched-2 expected as the pre-roll and sched-1 as the
        // mid-roll.
        int preRolls = posted("rolls?scheduled_ad_id=sched-2&episode_id=ep-afrobeats-04");
        int midRolls = posted("rolls?scheduled_ad_id=sched-1&episode_id=ep-afrobeats-04");

        // During an ad, the mini player's title is the ad indicator string filled in with the
        // advertiser's name.
        playFirstRow(main, main.getString(R.string.bottom_player_ad_indicator, "Boda Rides"));
        Backend.waitFor(() -> posted("rolls?scheduled_ad_id=sched-2&episode_id=ep-afrobeats-04") > preRolls);
        PlayerActivity player = openPlayer(main);
        assertFalse("no skipping in an ad", player.forwardShortButton.isEnabled());
        assertEquals(View.VISIBLE, player.adSeekBar.getVisibility());

        // 10 s lets the pre-roll run out, after which the episode itself plays.
        idle(10_000);
        Backend.waitFor(() -> text(main, R.id.mini_player_title).equals("Producers roundtable"));
        idle(300);
        assertTrue(player.forwardShortButton.isEnabled());
        // A 10 s forward skip from 295 s aims at 305 s, and the test expects that jump to bring on
        // the mid-roll first.
        dragSeekBar(player, 295);
        player.forwardShortButton.performClick();
        Backend.waitFor(() -> player.titleText.getText().toString().equals("Mama Mboga Market"));
        idle(300);
        Backend.waitFor(() -> posted("rolls?scheduled_ad_id=sched-1&episode_id=ep-afrobeats-04") > midRolls);

        // 15 300 ms covers a 15 s mid-roll plus 300 ms. The episode then continues at 305 s, where
        // the skip went.
        idle(15_300);
        Backend.waitFor(() -> player.titleText.getText().toString().equals("Producers roundtable") && state() == PlaybackStateCompat.STATE_PLAYING);
        assertEquals("the episode goes on where the skip went", 305, seconds());
    }
}
