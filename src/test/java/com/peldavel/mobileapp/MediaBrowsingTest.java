/*
 * Checks that an outside client can connect to PodcastPlayerService through a MediaBrowserCompat,
 * read its root and load the children of the queue that is playing, and that onGetRoot answers
 * only for certain callers. The first test starts playback through PlayerTest helpers, then
 * subscribes to two parent ids and records each parent's item titles in a map. The second test
 * calls onGetRoot directly while changing package signatures in Robolectric's package manager
 * between calls.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.media.MediaBrowserCompat;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Another app browses the player service. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MediaSessionHost.Manager.class, MediaSessionHost.Controller.class})
public class MediaBrowsingTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // The backend handle is stored on PlayerTest because the PlayerTest helpers used below run
        // against it.
        PlayerTest.server = Backend.start();
    }

    @Test
    public void aClientBrowsesTheRootAndTheQueueThatIsPlaying() {
        MainActivity main = PlayerTest.feedOfAfrobeats(600);
        // Playback has to start before browsing so that the currently-playing queue has children
        // to return.
        PlayerTest.playFirstRow(main, "Producers roundtable");

        MediaBrowserCompat browser = new MediaBrowserCompat(RuntimeEnvironment.getApplication(),
                new ComponentName(RuntimeEnvironment.getApplication(), PodcastPlayerService.class),
                new MediaBrowserCompat.ConnectionCallback(), null);
        browser.connect();
        // connect() is asynchronous, so getRoot() is read only after the browser reports itself
        // connected.
        Backend.waitFor(browser::isConnected);
        assertEquals("__ROOT__", browser.getRoot());

        Map<String, List<String>> children = new HashMap<>();
        MediaBrowserCompat.SubscriptionCallback callback = new MediaBrowserCompat.SubscriptionCallback() {
            @Override
            public void onChildrenLoaded(String parentId, List<MediaBrowserCompat.MediaItem> items) {
                List<String> titles = new ArrayList<>();
                for (MediaBrowserCompat.MediaItem item : items) {
                    // A "+" prefix marks a browsable, non-playable item, so the "[+genre]" below
                    // means the root holds one browsable child titled genre.
                    titles.add((item.isPlayable() ? "" : "+") + item.getDescription().getTitle());
                }
                // Results are keyed by parent id, so a second load for the same parent replaces
                // its list rather than adding to the count.
                children.put(parentId, titles);
            }
        };
        browser.subscribe("__ROOT__", callback);
        browser.subscribe("__BY_KEY__/xcurrentlyPlayingx", callback);
        // Waits until both subscriptions have delivered, one entry per parent id, before the lists
        // are compared.
        Backend.waitFor(() -> children.size() == 2);
        assertEquals("[+genre]", children.get("__ROOT__").toString());
        // The order of titles must match the queue order exactly, starting with the row that was
        // played.
        assertEquals("[Producers roundtable, Festival season, Interlude: new single, Studio sessions in Lagos]",
                children.get("__BY_KEY__/xcurrentlyPlayingx").toString());
        browser.disconnect();
    }

    @Test
    public void onlyTrustedCallersGetARoot() {
        Backend.hostStarts();
        PodcastPlayerService service = Backend.playerService;
        // A package the package manager does not know gets no root.
        assertNull("unknown package", service.onGetRoot("com.example.unknown", 10_501, null));

        PackageInfo car = new PackageInfo();
        car.packageName = "com.example.car";
        car.signatures = new Signature[]{new Signature("c0ffee")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(car);
        // An installed package whose signature differs from this app's signature is refused.
        assertNull("an app signed with another key", service.onGetRoot("com.example.car", 10_502, null));

        // This app's own signatures are set to the same single signature as the car package, so
        // the next call finds a match.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures = new Signature[]{new Signature("c0ffee")};
        assertNotNull("an app signed with this app's key", service.onGetRoot("com.example.car", 10_502, null));

        // Even with the matching signature still present, a second signature leads the service to
        // refuse the caller.
        car.signatures = new Signature[]{new Signature("c0ffee"), new Signature("beef")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(car);
        assertNull("two signatures", service.onGetRoot("com.example.car", 10_502, null));
        // The system uid gets a root whatever package name it gives.
        assertTrue(service.onGetRoot("any", android.os.Process.SYSTEM_UID, null) != null);
    }
}
