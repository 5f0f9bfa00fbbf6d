// Stand-in for the Crashlytics kit (not served by any registry): keeps only what
// PeldavelApplication calls; reports go to CrashlyticsCore, which logs them.
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

public class Crashlytics {

    private static Crashlytics instance;

    public final CrashlyticsCore core = new CrashlyticsCore();

    /** The kit that Fabric.with started, or null before that. */
    public static Crashlytics getInstance() {
        return instance;
    }

    public static void start(Crashlytics kit) {
        instance = kit;
    }
}
