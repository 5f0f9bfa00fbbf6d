/*
 * Tests that the share item in a podcast page's toolbar and in an episode page's toolbar starts a
 * chooser around a plain-text ACTION_SEND. The text starts with the title line and ends in a link
 * made of slug and id. Navigation comes from SettingsTest's helpers, and shared unwraps the
 * recorded chooser intent.
 */
package com.peldavel.mobileapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.fragments.PodcastFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Sharing a podcast or an episode from its page's toolbar. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        Backend.start();
    }

    /** The text handed to the ACTION_SEND chooser the tap started. */
    static String shared(MainActivity main) {
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as its EXTRA_INTENT extra, so it is unwrapped
        // before its action and type are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void podcastAndEpisodeShareTheirSluggedLinks() {
        MainActivity main = SettingsTest.openPodcast("sante/pod-sante");
        PodcastFragment podcastPage = (PodcastFragment) SettingsTest.page(main);
        Backend.waitFor(() -> podcastPage.podcast != null);
        podcastPage.toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        String text = shared(main);
        assertEquals("Santé Pour Tous", text.substring(0, text.indexOf('\n')));
        // The link's last space-separated word has the slug "sante-pour-tous", not the "sante" of
        // the link that opened the page.
        assertEquals("https://podcasts.example/podcast/sante-pour-tous/pod-sante", text.substring(text.lastIndexOf(' ') + 1));

        SettingsTest.showEpisode(main, "ep-matchday-02").toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        text = shared(main);
        assertEquals("https://podcasts.example/episode/live-the-full-derby/ep-matchday-02", text.substring(text.lastIndexOf(' ') + 1));
    }
}
