/*
 * Records how an app-open ad load ended in the shared AdManager, clearing its loading flag after
 * success or failure so that loadAd can start another request.
 */
package app.puzzle.board;

import android.util.Log;

import java.util.Date;

import adcallback.LoadListener;
import adclient.LoadedAd;
import adrequest.LoadError;

public final class AdLoadCallback extends LoadListener {
    public final AdManager manager;

    public AdLoadCallback(final AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onLoadFailed(final LoadError adError) {
        manager.loading = false;
        Log.d("ADOnStartManage", "onAdFailedToLoad: " + adError.message);
    }

    @Override
    public void onLoaded(final Object adObject) {
        manager.appOpenAd = (LoadedAd) adObject;
        manager.loading = false;
        // The load time lets isAdAvailable expire this ad after four hours.
        manager.loadedAt = new Date().getTime();
        Log.d("ADOnStartManage", "onAdLoaded.");
    }
}
