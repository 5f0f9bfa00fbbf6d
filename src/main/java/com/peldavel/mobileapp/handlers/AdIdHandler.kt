/*
 * Keeps the device advertising ID in shared preferences. refreshAdId asks the advertising ID
 * provider for it in the background and stores it from a listener, while getAdId only reads the
 * stored value. getAdId returns null until a refresh has succeeded, and when limit-ad-tracking is
 * on the stored value stays as it was.
 */
package com.peldavel.mobileapp.handlers

import android.content.Context
import androidx.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Executors
import javax.inject.Inject
import timber.log.Timber

class AdIdHandler @Inject constructor(
    val context: Context,
    val sharedPrefsHandler: SharedPrefsHandler) {

    /**
     * Gets the AdID.
     */
    fun getAdId(): String? {
        return sharedPrefsHandler.getString(
            KEY_AD_ID, null)
    }

    /**
     * Sets and refreshes the cached AdID.
     */
    fun refreshAdId() {
        if (AdvertisingIdClient.isAdvertisingIdProviderAvailable(context)) {
            val adIdFuture = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val futureListener = Runnable {
                try {
                    val info = adIdFuture.get()
                    if (info != null && !info.isLimitAdTrackingEnabled) {
                        sharedPrefsHandler.setString(
                            KEY_AD_ID, info.id)
                    }
                } catch (exception : Exception) {
                    Timber.e(exception, "Failed to get AdId.")
                }
            }

            // The listener runs on a new single-thread executor once the future completes, so the
            // blocking get() never runs on the caller's thread. A failed lookup is only logged.
            adIdFuture.addListener(futureListener, Executors.newSingleThreadExecutor())
        }
    }

    companion object {
        private const val KEY_AD_ID = "adId"
    }

}
