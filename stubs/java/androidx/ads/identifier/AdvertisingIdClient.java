// Stand-in for androidx.ads:ads-identifier (not served by any registry): one provider is always
// available and reports an id made once for this install, with limit ad tracking off.
package androidx.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

public class AdvertisingIdClient {

    private static final String PREFS = "advertising_id_stand_in";

    /**
     * Always true here; the library checks whether a provider app is installed.
     */
    public static boolean isAdvertisingIdProviderAvailable(Context context) {
        return true;
    }

    public static InfoFuture getAdvertisingIdInfo(Context context) {
        InfoFuture future = new InfoFuture(() -> {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString("id", id).apply();
            }
            return new AdvertisingIdInfo(id);
        });
        future.run();
        return future;
    }

    /** The answer of getAdvertisingIdInfo; listeners run on their executor once it is done. */
    public static class InfoFuture extends FutureTask<AdvertisingIdInfo> {

        InfoFuture(java.util.concurrent.Callable<AdvertisingIdInfo> callable) {
            super(callable);
        }

        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }
    }
}
