package com.peldavel.mobileapp.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.peldavel.mobileapp.Constants;
import com.peldavel.mobileapp.di.DaggerUtils;
import com.peldavel.mobileapp.handlers.ConfigHandler;
import com.peldavel.mobileapp.handlers.DataHandler;
import com.peldavel.mobileapp.handlers.SharedPrefsHandler;
import com.peldavel.mobileapp.helpers.DebugHelper;

import javax.inject.Inject;

/**
 * The launcher: starts the sync, then after the splash time hands the intent's extras and data
 * on to the onboarding or the main screen. A forced message dialog (a forced update) keeps the
 * app here; its button or back finishes the activity.
 */
public class SplashActivity extends AppCompatActivity {

    @Inject
    public DataHandler dataHandler;
    @Inject
    public ConfigHandler configHandler;
    @Inject
    public SharedPrefsHandler sharedPrefs;
    @Inject
    public DebugHelper debugHelper;

    /**
     * Bound to the main looper, so the delayed start runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single stored Runnable, so removeCallbacks matches the one that was posted. A fresh method
     * reference would not match it.
     */
    public final Runnable startNextActivity = this::startNextActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerUtils.getComponent(this).inject(this);

        // The sync starts before the dialog check, so it runs even when a forced dialog keeps the
        // app here.
        dataHandler.downloadLatestData(true);
        // With the dialog showing, nothing is posted and the app does not move on from here.
        if (!configHandler.shouldShowDialog(this, true)) {
            handler.postDelayed(startNextActivity, Constants.SPLASH_TIME);
        }
    }

    @Override
    public void onDestroy() {
        // Stops a pending start from opening the next screen after the splash has already closed.
        handler.removeCallbacks(startNextActivity);
        super.onDestroy();
    }

    public final void startNextActivity() {
        boolean onboarding = SplashOnboardingActivity.showSplashOnboarding(sharedPrefs, debugHelper)
                || SplashOnboardingActivity.showLoginOnboarding(sharedPrefs, debugHelper);
        Intent intent = new Intent(this, onboarding ? SplashOnboardingActivity.class : MainActivity.class);
        if (getIntent().getExtras() != null) {
            // Extras are forwarded so push ids survive the hop. The data is forwarded even when it
            // is null, so that links still open in the main screen.
            intent.putExtras(getIntent().getExtras());
        }
        intent.setData(getIntent().getData());
        startActivity(intent);
        // Finishing keeps back from returning to the splash.
        finish();
    }
}
