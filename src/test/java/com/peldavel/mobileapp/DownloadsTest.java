/*
 * Drives the episode download flow end to end under Robolectric. Tests tap the episode page's
 * download button and read back what the app queued with the system DownloadManager through
 * requests(). They then play the system's part, either with systemFinishesDownloads or with a
 * hand-set status followed by the completion broadcast. DeviceDownloadManager replaces
 * Robolectric's DownloadManager shadow so that the app's cursor reads behave as on a device. The
 * RestStandIn server starts once per class, and its recorded posts show whether the app reported a
 * finished download.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;

import androidx.appcompat.app.AlertDialog;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SettingsActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.fragments.EpisodeFragment;
import com.peldavel.mobileapp.fragments.PodcastFragment;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.utils.StorageUtils;
import com.peldavel.stub.RestStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowDownloadManager.ShadowRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Download, cancel and remove an episode; clean-up of old and played downloads. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadsTest.DeviceDownloadManager.class)
public class DownloadsTest {

    /**
     * Shared by all tests of the class; set once in startBackend and read to count the posts to an
     * episode's download endpoint.
     */
    static RestStandIn server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = Backend.start();
    }

    /** The system's download rows as a device gives them: getInt on every column, size -1 until known. */
    @Implements(DownloadManager.class)
    public static class DeviceDownloadManager extends ShadowDownloadManager {
        /**
         * Every query the app makes goes through this override, so its getInt reads follow the
         * rules below while all other cursor methods pass through to the shadow's cursor.
         */
        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            return new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column is returned as the shadow gives it; every other column is
                    // read as a long and narrowed, so the app can read ids and byte counts with
                    // getInt.
                    if (column == getColumnIndex(DownloadManager.COLUMN_STATUS)) {
                        return super.getInt(column);
                    }
                    long value = getLong(column);
                    // A total size of 0 comes back as -1, the value a device gives before the size
                    // is known: after setTotalSize(1000) the read gives 1000, while a request with
                    // no size set reads -1 rather than 0.
                    return column == getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES) && value == 0 ? -1 : (int) value;
                }
            };
        }
    }

    /**
     * Lists the ShadowRequest of every row the DownloadManager currently has, in cursor order; the
     * list is empty once the app has removed its downloads, which the cancel and failure tests
     * rely on.
     */
    static List<ShadowRequest> requests(Context context) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        List<ShadowRequest> requests = new ArrayList<>();
        // Try-with-resources closes the cursor even if a lookup throws.
        try (Cursor rows = manager.query(new DownloadManager.Query())) {
            while (rows.moveToNext()) {
                // Maps each row's id back to the request the shadow recorded, so tests can inspect
                // and change its destination, network types, sizes and status.
                requests.add(shadowOf(shadowOf(manager).getRequest(rows.getLong(rows.getColumnIndex(DownloadManager.COLUMN_ID)))));
            }
        }
        return requests;
    }

    /** What the system does when the running downloads end: the file, the status, then the broadcast. */
    static void systemFinishesDownloads(MainActivity main) throws Exception {
        // Only requests not yet successful are finished and announced, so a later call does not
        // broadcast again for earlier downloads.
        List<ShadowRequest> finished = new ArrayList<>();
        for (ShadowRequest request : requests(main)) {
            if (request.getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                // Creates an empty file at the destination, making parent directories first, so
                // later checks that the file exists or was deleted have a real file to look at.
                File file = new File(request.getDestination().getPath());
                file.getParentFile().mkdirs();
                file.createNewFile();
                request.setTotalSize(1000);
                request.setBytesSoFar(1000);
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
                finished.add(request);
            }
        }
        // On the device the broadcast comes after the app's progress poll has seen the status.
        Backend.waitFor(() -> !main.downloadApi.downloadThread.isAlive());
        // One ACTION_DOWNLOAD_COMPLETE broadcast per finished request, carrying its id as
        // EXTRA_DOWNLOAD_ID.
        for (ShadowRequest request : finished) {
            main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                    .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));
        }
    }

    /**
     * Opens the podcast page, taps the episode row at the given index and returns the episode page
     * that opens.
     */
    static EpisodeFragment openEpisode(MainActivity main, String podcastId, int row) {
        PodcastFragment podcast = DetailPagesTest.openPodcast(main, podcastId);
        return Pages.open(main, () -> Pages.episodeRow(Pages.list(podcast), row).performClick(), EpisodeFragment.class);
    }

    /**
     * Checks that the newest dialog is the expected one by its title resource, taps its positive
     * button and waits for it to close, so callers can assert on the outcome right after.
     */
    static void confirm(MainActivity main, int title) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(title), Pages.text(dialog.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void downloadIsCancelledThenShowsProgressCompletesAndIsRemoved() throws Exception {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EpisodeFragment page = openEpisode(main, "pod-matchday", 1);
        String id = page.episode.getId();
        // Baseline of download posts for this episode, so the later check looks for exactly one
        // new post whatever earlier tests sent.
        int impressions = server.posted("episodes/" + id + "/download").size();

        page.downloadButton.performClick();
        assertEquals(1, requests(main).size());
        // A second tap while the download is queued asks to cancel rather than starting a second
        // request.
        page.downloadButton.performClick();
        confirm(main, R.string.cancel_downloading_episode_dialog_title);
        assertTrue(requests(main).isEmpty());
        assertEquals(R.drawable.ic_download_circle_unselected, Pages.icon(page.getView(), R.id.episode_download));

        page.downloadButton.performClick();
        ShadowRequest request = requests(main).get(0);
        assertEquals(DownloadManager.Request.NETWORK_WIFI, request.getAllowedNetworkTypes());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, request.getNotificationVisibility());
        // The request is limited to Wi-Fi, hidden from notifications and saved as
        // episodeDownload/<episode id>.mp3.
        assertTrue(request.getDestination().getPath().endsWith("episodeDownload/" + id + ".mp3"));
        // 420 of 1000 bytes while running: the progress bar is expected at 42, that is 420 * 100 /
        // 1000.
        request.setTotalSize(1000);
        request.setBytesSoFar(420);
        request.setStatus(DownloadManager.STATUS_RUNNING);
        Backend.waitFor(() -> page.downloadProgressBar.getProgress() == 42);

        systemFinishesDownloads(main);
        Backend.waitFor(() -> Pages.icon(page.getView(), R.id.episode_download) == R.drawable.ic_episode_downloaded);
        assertTrue(main.dataHandler.isDownloaded(id));
        // The app reports the completed download to the server once: the count rises by exactly
        // one from the baseline.
        Backend.waitFor(() -> server.posted("episodes/" + id + "/download").size() == impressions + 1);

        // Tapping a downloaded episode asks to remove it; confirming deletes the file and clears
        // the episode from the downloaded list.
        page.downloadButton.performClick();
        confirm(main, R.string.remove_downloaded_episode_dialog_title);
        assertFalse(new File(request.getDestination().getPath()).exists());
        Backend.waitFor(() -> Pages.icon(page.getView(), R.id.episode_download) == R.drawable.ic_download_circle_unselected);
        assertTrue(main.dataHandler.getDownloadedEpisodes().isEmpty());
    }

    @Test
    public void aFailedDownloadIsNotMarkedDownloaded() {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EpisodeFragment page = openEpisode(main, "pod-matchday", 1);
        page.downloadButton.performClick();
        ShadowRequest request = requests(main).get(0);
        // A failed status followed by the completion broadcast: the app must neither mark the
        // episode downloaded nor keep the request.
        request.setStatus(DownloadManager.STATUS_FAILED);
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getId()));

        Backend.waitFor(() -> Pages.icon(page.getView(), R.id.episode_download) == R.drawable.ic_download_circle_unselected);
        assertFalse(main.dataHandler.isDownloaded(page.episode.getId()));
        assertTrue(requests(main).isEmpty());
    }

    @Test
    public void startUpCleansUpOldAndPlayedDownloadsPerTheSettings() throws Exception {
        Backend.hostStarts();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Queues one download for each of the first three episodes of the podcast, opening each
        // episode page in turn.
        for (int row = 0; row < 3; row++) {
            openEpisode(main, "pod-afrobeats", row).downloadButton.performClick();
        }
        systemFinishesDownloads(main);
        // Waits until all three episodes report download status 20 before their times are changed
        // below.
        Backend.waitFor(() -> main.dataHandler.getDownloadedEpisodes().stream().filter(e -> e.getDownloadStatus() == 20).count() == 3);
        List<Episode> downloaded = main.dataHandler.getDownloadedEpisodes();

        // The first was downloaded 31 days ago, the second was played two days ago, the third is new.
        long day = 24L * 3600 * 1000;
        downloaded.get(0).setTimeDownloaded(System.currentTimeMillis() - 31 * day);
        // Marks the second episode played and gives it a listen time, so only the played-downloads
        // setting removes it.
        main.dataHandler.setEpisodePlayed(downloaded.get(1).getId());
        downloaded.get(1).setTimeListenedTo(System.currentTimeMillis() - 2 * day);
        SettingsActivity settings = SettingsTest.openSettings(main);
        SettingsTest.tap(settings, "Remove downloads older than 30 days");
        SettingsTest.tap(settings, "Remove played downloads");

        // Launching the splash again runs the start-up clean-up with both settings on; only the
        // third episode, neither old nor played, is expected to stay.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        Backend.waitFor(() -> main.dataHandler.getDownloadedEpisodes().size() == 1);
        assertEquals(downloaded.get(2), main.dataHandler.getDownloadedEpisodes().get(0));
        // Removed downloads no longer have a file source, while the kept one still resolves to an
        // existing file.
        assertNull(StorageUtils.getFileSource(main, downloaded.get(0).getId()));
        assertNull(StorageUtils.getFileSource(main, downloaded.get(1).getId()));
        assertTrue(new File(StorageUtils.getFileSource(main, downloaded.get(2).getId())).isFile());
    }
}
