package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.FeedFragment;
import com.peldavel.mobileapp.models.Podcast;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    static List<String> screen(View v) {
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    static void follow(MainActivity main, String id) {
        for (Podcast p : main.dataHandler.getTrendingPodcasts()) {
            if (p.getId().equals(id)) {
                main.dataHandler.updateFollowedPodcast(p, true, new StatisticsObject.StatisticsObjectBuilder());
            }
        }
    }

    @Test
    public void explore() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FeedFragment);
        FeedFragment feed = (FeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Backend.waitFor(() -> !feed.swipeRefreshLayout.isRefreshing());
        System.out.println("EMPTY " + screen(feed.mRecyclerView));
        follow(main, "pod-matchday");
        Backend.waitFor(() -> !feed.swipeRefreshLayout.isRefreshing());
        System.out.println("MATCHDAY " + screen(feed.mRecyclerView) + " " + feed.mAdapter.getItemCount());
        follow(main, "pod-techtalk");
        Backend.waitFor(() -> !feed.swipeRefreshLayout.isRefreshing());
        System.out.println("TECH " + feed.mAdapter.getItemCount() + " " + feed.hasMorePages + " " + feed.offset);
        feed.mRecyclerView.scrollToPosition(feed.mAdapter.getItemCount() - 1);
        Backend.waitFor(() -> feed.mAdapter.getItemCount() > 22);
        System.out.println("TECH2 " + feed.mAdapter.getItemCount() + " " + feed.hasMorePages + " " + feed.offset);
    }
}
