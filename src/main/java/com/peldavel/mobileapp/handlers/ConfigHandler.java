/*
 * Holds the app configuration, decides when to refresh it, and picks which message dialog to show.
 * The constructor injects the fields and then loads a config synchronously: from the JSON stored
 * in shared preferences under "prefAppConfig" when it exists, and from the bundled asset
 * otherwise. fetchConfig replaces appConfig in the background when a response arrives with
 * content. tryUpdateConfig limits those fetches using the configLoaded flag and a 12-hour age.
 */
package com.peldavel.mobileapp.handlers;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.peldavel.mobileapp.R;
import com.peldavel.mobileapp.di.InjectionContainer;
import com.peldavel.mobileapp.enums.AdType;
import com.peldavel.mobileapp.helpers.DialogHelper;
import com.peldavel.mobileapp.models.appconfig.AppConfig;
import com.peldavel.mobileapp.models.appconfig.MessageDialog;
import com.peldavel.mobileapp.network.PeldavelApi;
import com.peldavel.mobileapp.network.wrapper.ApiResponse;
import com.peldavel.mobileapp.network.wrapper.Callback;
import com.peldavel.mobileapp.utils.AppUtils;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import timber.log.Timber;

public class ConfigHandler {

  public static final long CACHE_DURATION_MILLIS = TimeUnit.HOURS.toMillis(12);

  public AppConfig appConfig;
  public boolean configLoaded;
  public long lastUpdateTime;

  @Inject public Context context;
  @Inject public Gson gson;
  @Inject public PeldavelApi api;
  @Inject public SharedPrefsHandler sharedPrefs;

  public ConfigHandler(InjectionContainer container) {
    // Injection has to come first, because init reads sharedPrefs, gson and context.
    container.inject(this);
    init();
  }

  public final void init() {
    loadConfig();
  }

  public final void loadConfig() {
    String jsonConfig = sharedPrefs.getString("prefAppConfig", null);
    if (jsonConfig != null) {
      this.appConfig = gson.fromJson(jsonConfig, AppConfig.class);
      Timber.d("Loaded config from shared prefs");
    } else {
      String configJson = AppUtils.loadJSONFromAsset(context, "app-config.json");
      appConfig = gson.fromJson(configJson, AppConfig.class);
      Timber.d("Loaded config from local JSON");
    }
    // configLoaded being true means appConfig came from local storage and no fetch has replaced it
    // yet.
    this.configLoaded = true;
  }

  public final void fetchConfig() {
    api.getAppConfig(
        new Callback<AppConfig>() {
          @Override
          public void onFailure(@NonNull ApiResponse<AppConfig> response) {
            Timber.e("Failed to download app config");
          }

          @Override
          public void onSuccess(@NonNull ApiResponse<AppConfig> response) {
            if (response.getContent() != null) {
              // Clearing the flag and setting the time together makes later tryUpdateConfig calls
              // wait for the 12-hour age or a forced refresh; a failed or empty response leaves
              // both unchanged.
              configLoaded = false;
              lastUpdateTime = System.currentTimeMillis();
              appConfig = response.getContent();
              Timber.d("Config updated");
            } else {
              Timber.e("Failed to download app config: empty response");
            }
          }
        });
  }

  public boolean shouldShowDialog(Activity activity, boolean forceShow) {
    final String dialogCounterPrefix = "dialogCounter_";
    List<MessageDialog> messageDialogs = appConfig.getMessageDialogs();

    if (!messageDialogs.isEmpty()) {
      for (MessageDialog messageDialog : messageDialogs) {
        // Dialogs outside their version range are skipped, and the first one in list order that
        // qualifies is shown and ends the method, so each call shows at most one dialog.
        if (messageDialog.getAppVersion().isWithinVersion()) {
          int times = messageDialog.getTimesToShowDialog();
          // A forced dialog is shown whatever forceShow is; when forceShow is true, it is the only
          // kind that can be shown.
          if (messageDialog.isForced()) {
            DialogHelper.messageDialog(activity, messageDialog, R.style.dialogTheme);
            return true;
          } else if (times == -1 && !forceShow) {
            DialogHelper.messageDialog(activity, messageDialog, R.style.dialogTheme);
            return true;
          } else if (!forceShow) {
            // The counter is keyed by title, so dialogs that share a title share one count.
            // Example: with times 2 it is shown at counts 0 and 1, the stored count goes to 1 and
            // then 2, and later calls skip it.
            String dialogPrefKey = dialogCounterPrefix + messageDialog.getTitle();
            int counter = sharedPrefs.getInt(dialogPrefKey, 0);

            if (counter < times) {
              DialogHelper.messageDialog(activity, messageDialog, R.style.dialogTheme);
              sharedPrefs.setInt(dialogPrefKey, ++counter);
              return true;
            }
          }
        }
      }
    }

    return false;
  }

  public void tryUpdateConfig(boolean force) {
    if (configLoaded) {
      // While configLoaded is true, every call fetches. Once a successful fetch clears the flag, a
      // call fetches only when forced or when more than 12 hours have passed since lastUpdateTime.
      fetchConfig();
    } else if (force || (lastUpdateTime + CACHE_DURATION_MILLIS < System.currentTimeMillis()))
      fetchConfig();
  }

  public boolean allowAdType(AdType adType) {
    // The decision is left to the current appConfig, so it changes as soon as a fetch replaces the
    // config.
    return appConfig.allowAdType(adType);
  }
}
