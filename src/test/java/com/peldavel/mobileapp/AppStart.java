package com.peldavel.mobileapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peldavel.mobileapp.activities.MainActivity;
import com.peldavel.mobileapp.activities.SplashActivity;
import com.peldavel.mobileapp.models.responses.PodcastResponse;
import com.peldavel.mobileapp.trackers.StatisticsObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The start, as the host does it: `mvn -q test -Dtest=AppStart` starts the REST stand-in, launches
 * the launcher intent, follows the feed of one podcast, prints the texts on screen and writes
 * target/app-start.png. Not part of the test run (its name is no test's).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Backend.start sets the API URL property and the io scheduler, so it has to run before any
     * activity is built.
     */
    @BeforeClass
    public static void startBackend() throws Exception {
        System.out.println("REST stand-in at " + Backend.start().baseUrl());
    }

    @Test
    public void start() throws Exception {
        Backend.hostStarts();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Advancing the main looper clock by SPLASH_TIME lets the splash screen's delayed start of
        // MainActivity fire. That started intent is then used to build MainActivity.
        ShadowLooper.idleMainLooper(Constants.SPLASH_TIME, TimeUnit.MILLISECONDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup().get();
        // Follow one podcast, as its page's follow button does.
        RestBackendTest.Answer<PodcastResponse> podcast = new RestBackendTest.Answer<>();
        // Answer collects the asynchronous result, and await blocks until it arrives, so the
        // follow uses the loaded podcast.
        main.dataHandler.getPodcast("pod-techtalk", podcast);
        main.dataHandler.updateFollowedPodcast(podcast.await().getPodcast(), true, new StatisticsObject.StatisticsObjectBuilder());
        RecyclerView feed = main.findViewById(R.id.recycler_view);
        // Waits until the feed shows more than three items, which depends on the follow above
        // having loaded.
        Backend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 3);
        // Lets main-thread work due within the next two seconds run before the screen is captured.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        View screen = main.getWindow().getDecorView();
        printTexts(screen);
        // The bitmap matches the decor view's laid-out size; PNG is lossless, so the quality value
        // 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to target/app-start.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so hidden texts are
        // never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
