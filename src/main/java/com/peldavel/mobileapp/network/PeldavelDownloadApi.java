/*
 * Queues episode files with Android's DownloadManager and keeps the app's record of each download
 * in step. enqueueDownloads submits requests and stores each download id in two maps, one from
 * episode id to download id and one from download id to episode. onDownloadStarted then runs a
 * thread that polls DownloadManager every 250 ms and posts progress to the EventBus. On a
 * completion broadcast, the receiver returned by getReceiver finds the id in those maps, marks the
 * episode downloaded or resets it, and drops the entries. Entries must be in the maps before the
 * poller starts, because it snapshots them once.
 */
package com.peldavel.mobileapp.network;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.peldavel.mobileapp.handlers.RoomDatabaseHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.models.DownloadStatus;
import com.peldavel.mobileapp.models.Episode;
import com.peldavel.mobileapp.models.eventbus.EpisodeDownloadProgressUpdate;
import com.peldavel.mobileapp.storage.Cache;
import com.peldavel.mobileapp.trackers.Statistics;
import com.peldavel.mobileapp.utils.StorageUtils;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class PeldavelDownloadApi {

    public final Context context;

    public EventBus eventBus;

    public final DownloadManager downloadManager;

    public final Statistics statistics;

    public final Cache cache;

    public final RoomDatabaseHandler roomDatabaseHandler;

    public final SharedPrefsHandler sharedPrefsHandler;

    /**
     * A key here means downloadFile refuses a second download of that episode.
     */
    public Map<String, Long> downloadIdsByEpisodeId;

    /**
     * Holds the episode object for each download id. The receiver and the poller read episodes
     * from here, and updateDownloadRequests rebuilds requests from its values.
     */
    public Map<Long, Episode> episodesByDownloadId;

    public BroadcastReceiver downloadReceiver;

    /**
     * The current polling thread, or null when none has been started or stopProgressThread has
     * run.
     */
    public Thread downloadThread;

    public PeldavelDownloadApi(
            Context context,
            EventBus eventBus,
            Statistics statistics,
            Cache cache,
            RoomDatabaseHandler roomDatabaseHandler,
            SharedPrefsHandler sharedPrefsHandler) {
        this.context = context;
        this.eventBus = eventBus;
        this.statistics = statistics;
        this.cache = cache;
        this.roomDatabaseHandler = roomDatabaseHandler;
        this.sharedPrefsHandler = sharedPrefsHandler;

        downloadIdsByEpisodeId = new HashMap<>();
        episodesByDownloadId = new HashMap<>();
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        // The receiver is only created here; nothing in this class registers it.
        createReceiver();
    }

    /**
     * Removes the episode from both maps and its request from DownloadManager when a download id
     * is known. It then resets the status to NOT_DOWNLOADED in memory and in the cache, and writes
     * the episode to Room on the io scheduler. An episode with no running download is still reset,
     * which is why the receiver uses this as its failure path.
     */
    public void cancelDownload(Episode episode) {
        Long downloadId = downloadIdsByEpisodeId.remove(episode.getId());
        if (downloadId != null) {
            episodesByDownloadId.remove(downloadId);
            downloadManager.remove(downloadId);
        }

        episode.setDownloadStatus(DownloadStatus.NOT_DOWNLOADED);
        cache.updateDownloadStatus(episode, DownloadStatus.NOT_DOWNLOADED);

        Single.just(episode)
                .observeOn(Schedulers.io())
                .subscribe(roomDatabaseHandler::updateSavedEpisode);
    }

    /**
     * The check uses only the episode id, so a second request for an episode already downloading
     * returns false, even from a different Episode object.
     */
    public boolean downloadFile(Episode episode) {
        if (downloadIdsByEpisodeId.containsKey(episode.getId())) {
            Timber.d("Already downloading: %s", episode.getId());
            return false;
        }

        enqueueDownloads(Collections.singletonList(episode));
        return true;
    }

    public BroadcastReceiver getReceiver() {
        return downloadReceiver;
    }

    /**
     * Removes every running request from DownloadManager and queues it again from its stored
     * episode, so current mobile and roaming settings apply. With no running downloads, it only
     * stops the poller.
     */
    public void updateDownloadRequests() {
        stopProgressThread();
        if (!episodesByDownloadId.isEmpty()) {
            List<Episode> episodes = new ArrayList<>();
            for (long id : episodesByDownloadId.keySet()) {
                downloadManager.remove(id);
                Episode episode = episodesByDownloadId.get(id);
                if (episode != null) {
                    episodes.add(episode);
                }
            }

            // Both maps are cleared first, otherwise the old download ids would stay in
            // episodesByDownloadId beside the new ones.
            downloadIdsByEpisodeId.clear();
            episodesByDownloadId.clear();
            enqueueDownloads(episodes);
        }
    }

    /**
     * Interrupts the poller, which ends at its next sleep, and forgets it. With no thread, it only
     * clears the field.
     */
    public final void stopProgressThread() {
        if (downloadThread != null) {
            downloadThread.interrupt();
        }
        downloadThread = null;
    }

    public final void createReceiver() {
        downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long id= intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                String episodeIdByDownloadId = null;
                // Linear scan, because this map has no index by download id.
                for (Map.Entry<String, Long> e : downloadIdsByEpisodeId.entrySet()) {
                    if (e.getValue() == id) {
                        episodeIdByDownloadId = e.getKey();
                        break;
                    }
                }

                // Only successful downloads started by this class are marked downloaded and
                // counted; failed ones are reset. Other completion broadcasts are ignored.
                Episode episode = episodesByDownloadId.get(id);
                if (episode != null) {
                    episodesByDownloadId.remove(id);

                    boolean successful = false;
                    // A null cursor or an empty result leaves successful false, so the download is
                    // handled as failed.
                    Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            successful = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                                    == DownloadManager.STATUS_SUCCESSFUL;
                        }
                        cursor.close();
                    }

                    if (successful) {
                        eventBus.post(
                                new EpisodeDownloadProgressUpdate(episode.getId(), 1f, DownloadStatus.DOWNLOADED));

                        markDownloaded(episode);
                        statistics.episodeDownloadImpression(episode);
                    } else {
                        // A failed download goes back to not downloaded, as a cancel does.
                        cancelDownload(episode);
                        eventBus.post(new EpisodeDownloadProgressUpdate(episode.getId(), 0F, DownloadStatus.NOT_DOWNLOADED));
                    }
                }

                // After a failure, cancelDownload has already removed this key, so this only
                // matters on success.
                if (episodeIdByDownloadId != null) {
                    downloadIdsByEpisodeId.remove(episodeIdByDownloadId);
                }
            }
        };
    }

    /**
     * The new thread snapshots the download ids once at start. Downloads queued later are watched
     * only when this is called again, as enqueueDownloads does.
     */
    public void onDownloadStarted() {
        // Make sure existing background thread is stopped
        stopProgressThread();

        downloadThread = new Thread(() -> {
            Set<Long> done = new HashSet<>();
            long[] isDownloadingIds = new long[episodesByDownloadId.size()];
            int i = 0;
            for (long id : episodesByDownloadId.keySet()) {
                isDownloadingIds[i++] = id;
            }

            // An empty snapshot exits at once. Otherwise the loop ends when every id is seen as
            // successful, when a pass finds no unfinished row, or on interrupt. Example: with ids
            // 5 and 7, where 5 is complete and 7 is half done, done holds 5, downloadingCount is
            // 1, and the thread sleeps and polls again.
            while (isDownloadingIds.length > 0 && isDownloadingIds.length != done.size()) {
                Timber.d("Downloading, list size %s, completed: %s", isDownloadingIds.length, done.size());
                int downloadingCount = 0;
                Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(isDownloadingIds));
                if (cursor == null) {
                    continue;
                }

                while (cursor.moveToNext()) {
                    if (isDownloadingIds.length <= cursor.getPosition()) {
                        continue;
                    }

                    long download_id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                    int bytesDownloaded = cursor.getInt(cursor.getColumnIndex(
                            DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int bytesTotal = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));

                    // Successful rows are not posted here, because the completion receiver posts
                    // the final update with status DOWNLOADED.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        done.add(download_id);
                        continue;
                    }

                    // Every row not yet successful counts here, including pending, paused and
                    // failed ones.
                    downloadingCount++;

                    // Example: 2,500,000 of 10,000,000 bytes gives 0.25.
                    float progress = (float) bytesDownloaded / (float) bytesTotal;

                    Episode episode = episodesByDownloadId.get(download_id);
                    // Progress is not posted for an episode already reset or marked downloaded, so
                    // a late poll cannot overwrite the receiver's final state.
                    if (progress != 0f && episode != null &&
                            episode.getDownloadStatus() != DownloadStatus.NOT_DOWNLOADED &&
                            episode.getDownloadStatus() != DownloadStatus.DOWNLOADED) {
                        eventBus.post(
                                new EpisodeDownloadProgressUpdate(episode.getId(), progress, DownloadStatus.DOWNLOADING));
                    }
                }
                cursor.close();

                // No download is still running
                if (downloadingCount == 0) {
                    return;
                }

                try {
                    Thread.sleep(250);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        downloadThread.start();
    }

    /**
     * Folders are created first. Each episode is recorded in both maps before the poller starts,
     * because the poller reads episodesByDownloadId only when it begins.
     */
    public final void enqueueDownloads(List<Episode> episodes) {
        StorageUtils.createFileDirs(context);

        Uri fileUri;
        DownloadManager.Request request;
        for (Episode episode : episodes) {
            fileUri = Uri.parse(episode.getStreamUrl());
            request = new DownloadManager.Request(fileUri);

            // Both preferences default to false, so by default downloads use Wi-Fi only and no
            // roaming.
            if (sharedPrefsHandler.getSettingsBoolean("pref_download_mobile", false)) {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
            } else {
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            }
            request.setAllowedOverRoaming(sharedPrefsHandler.getSettingsBoolean("pref_download_roaming", false));
            request.setTitle("Downloading: " + episode.getTitle());
            request.setDescription("Downloading: " + episode.getShortDescription());
            request.setVisibleInDownloadsUi(false);
            // The file name comes from the episode id; the hidden downloads-UI and notification
            // settings keep the system from showing this download.
            request.setDestinationInExternalFilesDir(context, null, StorageUtils.getFileName(episode.getId()));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

            long downloadId = downloadManager.enqueue(request);

            downloadIdsByEpisodeId.put(episode.getId(), downloadId);
            episodesByDownloadId.put(downloadId, episode);
        }

        onDownloadStarted();
    }

    public final void markDownloaded(Episode episode) {
        // The cache update runs on the calling thread while the Single is built; only the Room
        // write of its result runs on the io scheduler.
        Single.just(cache.updateDownloadStatus(episode, DownloadStatus.DOWNLOADED))
                .observeOn(Schedulers.io())
                .subscribe(roomDatabaseHandler::updateSavedEpisode);
    }
}
