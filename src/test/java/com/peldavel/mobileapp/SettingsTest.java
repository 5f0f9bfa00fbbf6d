package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SettingsActivity;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.FeedFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** Clicks the row of the settings list that shows the title, as a user taps it. */
    static void tap(PreferenceFragmentCompat page, String title) {
        RecyclerView list = page.getListView();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Backend.waitFor(() -> true);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView text = holder == null ? null : holder.itemView.findViewById(android.R.id.title);
            if (text != null && title.contentEquals(text.getText())) {
                holder.itemView.performClick();
                Backend.waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void downloadSettingsReEnqueueAndStartFavoriteDownloads() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()
                .putExtra(Constants.NOTIFICATION_EPISODE_ID, "ep-techtalk-01")).setup().get();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof EpisodeFragment);
        EpisodeFragment episodePage = (EpisodeFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        Backend.waitFor(() -> episodePage.episode != null);
        episodePage.favoriteButton.performClick();
        main.onBackPressed();
        FeedFragment feed = (FeedFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        feed.toolbar.getMenu().performIdentifierAction(R.id.menu_settings, 0);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        PreferenceFragmentCompat page = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        ShadowDownloadManager downloads = shadowOf((DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE));

        tap(page, "Download favorites");
        assertEquals(1, downloads.getRequestCount());
        long first = ((MainActivity) main).downloadApi.downloadIdsByEpisodeId.get("ep-techtalk-01");
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(downloads.getRequest(first)).getAllowedNetworkTypes());
        tap(page, "Download over mobile data");
        long second = main.downloadApi.downloadIdsByEpisodeId.get("ep-techtalk-01");
        System.out.println("ids " + first + " " + second + " " + downloads.getRequest(first) + " " + downloads.getRequestCount());
        System.out.println("types " + shadowOf(downloads.getRequest(second)).getAllowedNetworkTypes());
        tap(page, "Download favorites");
        System.out.println("after off " + main.dataHandler.tryGetEpisodeFromMemory("ep-techtalk-01").getDownloadStatus() + " " + downloads.getRequestCount());
    }
}
