package com.peldavel.mobileapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.service.media.MediaBrowserService;

import com.facebook.internal.FacebookInitProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.provider.FirebaseInitProvider;
import com.peldavel.mobileapp.podcastplayer.PodcastPlayerService;
import com.peldavel.stub.RestStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.Timer;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Test helpers: the REST stand-in the app is pointed at, the network the app sees, and waiting
 * for the app's asynchronous work while the main looper runs.
 */
public final class Backend {

    private static RestStandIn server;
    /** The player service the host created in the last hostStarts(). */
    public static PodcastPlayerService playerService;

    /** The app's io work, counted while it is queued or running. */
    private static final AtomicInteger ioWork = new AtomicInteger();
    private static final Executor ioThreads = Executors.newCachedThreadPool();
    /**
     * The count rises when a task is handed over and falls when it finishes, so zero means nothing
     * is queued or running.
     */
    private static final Scheduler io = Schedulers.from(task -> {
        ioWork.incrementAndGet();
        ioThreads.execute(() -> {
            try {
                task.run();
            } finally {
                ioWork.decrementAndGet();
            }
        });
    });

    /** Starts the stand-in once per JVM and points PeldavelApi at it; call before the app starts. */
    public static synchronized RestStandIn start() throws Exception {
        if (server == null) {
            // Retrofit delivers its callbacks on the main thread only on the Android VM, as on a
            // device; Robolectric runs on a plain JVM.
            System.setProperty("java.vm.name", "Dalvik");
            server = RestStandIn.start(0);
            // Must be set before the app reads its API URL, which is why start() has to run before
            // the app starts.
            System.setProperty("peldavel.api.url", server.baseUrl());
        }
        // Outside the guard, so every call routes the app's io work through the counting
        // scheduler.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        return server;
    }

    /**
     * Does what the device does before an app's code runs and Robolectric leaves out: installs
     * the content providers of the manifest (Firebase's and Facebook's start-up), on Wi-Fi.
     */
    public static void hostStarts() {
        // A new process has no Firebase app yet; Robolectric keeps the last test's one, bound to
        // that test's application.
        FirebaseApp.clearInstancesForTest();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.peldavel.mobileapp.firebaseinitprovider");
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.peldavel.mobileapp.FacebookInitProvider");
        // The app starts on a connected Wi-Fi network.
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // The start's loads from Room land before a user can act.
        waitFor(() -> ioWork.get() == 0);
        // One more idle runs the main-thread results that the finished io work posted.
        shadowOf(getMainLooper()).idle();
        // A new process starts with an idle main-thread poster; Robolectric drops the message the
        // last test's bus had queued, which would leave it waiting for that message forever.
        ReflectionHelpers.setField(ReflectionHelpers.getField(EventBus.getDefault(), "mainThreadPoster"), "handlerActive", false);
        // Likewise a new process has no snackbar on screen; the last test's one would never time out.
        ReflectionHelpers.setStaticField(ReflectionHelpers.loadClass(Backend.class.getClassLoader(),
                "com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        // Nor the last test's player service, whose position timer would still tick on its thread.
        if (playerService != null) {
            ((Timer) ReflectionHelpers.getField(playerService, "positionTimer")).cancel();
        }
        // A fresh service for each start, whose binder is then returned for the app's bind to
        // PodcastPlayerService.
        PodcastPlayerService service = Robolectric.buildService(PodcastPlayerService.class).create().get();
        playerService = service;
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PodcastPlayerService.class),
                service.onBind(new Intent(MediaBrowserService.SERVICE_INTERFACE)));
    }

    /**
     * Reports a connected, available network of the given ConnectivityManager type to the app.
     */
    public static void setNetwork(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Runs the main looper until the condition holds, failing after thirty seconds (a loaded machine). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            // The main looper is idled on every round so callbacks posted from background threads
            // can run and change the condition.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                // Short sleeps leave background threads time to work between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
