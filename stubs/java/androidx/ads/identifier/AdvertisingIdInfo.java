// Stand-in for androidx.ads:ads-identifier (not served by any registry): the id that
// AdvertisingIdClient reports.
package androidx.ads.identifier;

public class AdvertisingIdInfo {

    private final String id;

    AdvertisingIdInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    /**
     * Fixed false here; the library reports the user's setting.
     */
    public boolean isLimitAdTrackingEnabled() {
        return false;
    }
}
