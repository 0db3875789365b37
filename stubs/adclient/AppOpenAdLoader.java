/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adclient;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adcallback.LoadListener;

/**
 * Loads an app-open ad: hands a new LoadedAd to the listener's onLoaded on the main thread.
 */
public final class AppOpenAdLoader {
    public final LoadListener listener;

    public AppOpenAdLoader(final Context context, final String adUnitId, final Object params, final int orientation, final LoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(new LoadedAd()));
    }
}
