/*
 * Keeps at most one app-open ad, along with flags for whether a load or a show is in progress.
 * loadAd starts a request, and its result comes back through AdLoadCallback, which stores the ad
 * and clears loading. showAdIfAvailable gives a fresh ad to AdShowCallback, which drops the ad
 * after it is dismissed or fails and then preloads the next one.
 */
package app.puzzle.board;

import android.app.Activity;

import app.ads.open.AppOpenAdLoadTask;

import adclient.AppOpenAdLoader;
import adclient.BackgroundExecutors;
import adclient.FeatureFlags;
import adclient.GateFlags;
import adclient.LoadedAd;
import adconfig.ConfigRegistry;
import adinit.SdkGuard;
import adrequest.LoadRequest;
import support.CompletionListener;
import support.RequestBuilder;

import java.util.Date;

public final class AdManager {
    public LoadedAd appOpenAd = null;
    public boolean loading = false, showing = false;
    public long loadedAt = 0;

    public final boolean isAdAvailable() {
        // 4 * 60 * 60 * 1000 is 14,400,000 ms, which is four hours. An ad loaded at time t counts
        // as available until t + 14,399,999 ms, and after that loadAd fetches a new one.
        return appOpenAd != null && (new Date().getTime() - loadedAt < 4 * 60 * 60 * 1000);
    }

    public final void loadAd(final Activity activity) {
        // The loading flag allows one request in flight at a time. A fresh ad that is already held
        // also skips the load.
        if (loading || isAdAvailable()) return;
        loading = true;
        RequestBuilder builder = new RequestBuilder(14);
        LoadRequest request = new LoadRequest(builder);
        AdLoadCallback callback = new AdLoadCallback(this);
        if (activity == null) throw new NullPointerException("Context cannot be null.");
        SdkGuard.check();
        FeatureFlags.initialize(activity);
        boolean isAppOpenAdEnabled = GateFlags.loadGate.get();
        // The background task runs only when both the gate and the registry flag are true.
        // Otherwise the loader is built and its load() is called here.
        if (isAppOpenAdEnabled && ((Boolean) ConfigRegistry.instance.reader.read(FeatureFlags.backgroundLoadFlag))) {
            BackgroundExecutors.pool.execute(new AppOpenAdLoadTask(activity, request, callback));
        } else {
            new AppOpenAdLoader(activity, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", request.params, 1, callback).load();
        }
    }

    /**
     * Shows an available ad that is not already showing, with AdShowCallback as its content
     * listener; else starts a load.
     */
    public final void showAdIfAvailable(final Activity activity) {
        if (!showing && isAdAvailable()) {
            appOpenAd.contentListener = new AdShowCallback(this, new CompletionListener(), activity);
            // Setting showing before show() means a second call while the ad is on screen starts a
            // load instead of showing the same ad again.
            showing = true;
            appOpenAd.show(activity);
        } else {
            loadAd(activity);
        }
    }
}
