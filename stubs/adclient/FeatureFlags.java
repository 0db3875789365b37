/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adclient;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FeatureFlags {
    /** Read through ConfigRegistry: on, loads run on BackgroundExecutors.pool. */
    public static final AtomicBoolean backgroundLoadFlag = new AtomicBoolean(true);

    public static void initialize(final Context context) {
    }
}
