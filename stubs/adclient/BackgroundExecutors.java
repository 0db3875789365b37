/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adclient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutors {
    public static final ExecutorService pool = Executors.newSingleThreadExecutor();
}
