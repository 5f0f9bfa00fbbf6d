package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    static String base;

    @BeforeClass
    public static void startBackend() throws Exception {
        base = Backend.start().baseUrl();
    }

    static void find(View v, int id, List<View> out) {
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    static List<View> all(View root, int id) {
        List<View> out = new ArrayList<>();
        find(root, id, out);
        return out;
    }

    @Test
    public void probe() {
        for (String ep : new String[]{"ep-afrobeats-01", "ep-afrobeats-02", "ep-afrobeats-03", "ep-afrobeats-04"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "media/" + ep + ".wav"),
                    new ShadowMediaPlayer.MediaInfo(3000, 100));
        }
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FeedFragment);
        main.onPodcastClick("pod-afrobeats", new StatisticsObject.StatisticsObjectBuilder());
        Backend.waitFor(() -> !all(main.getWindow().getDecorView(), R.id.item_play_icon).isEmpty());
        List<View> plays = all(main.getWindow().getDecorView(), R.id.item_play_icon);
        System.out.println("PLAYS " + plays.size());
        View mini = main.findViewById(R.id.mini_player);
        System.out.println("MINI vis " + mini.getVisibility() + " connected " + main.bottomPlayerHandler.presenter.mediaBrowser.isConnected());
        plays.get(0).performClick();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        TextView title = main.findViewById(R.id.mini_player_title);
        TextView time = main.findViewById(R.id.mini_player_time);
        System.out.println("MINI vis " + mini.getVisibility() + " title " + title.getText() + " time " + time.getText());
        MediaPlayer mp = Backend.playerService == null ? null : null;
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        System.out.println("MINI time " + time.getText());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        System.out.println("MINI after " + title.getText() + " time " + time.getText());
    }
}
