/*
 * Loads one app-open ad when run, by building a loader from the activity, a fixed ad unit id, the
 * caller's request parameters and portrait orientation, then starting it. An IllegalStateException
 * from building or loading is logged and turned into a failure on the listener, carrying the
 * exception's message.
 */
package app.ads.open;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;

import app.puzzle.board.AdLoadCallback;

import adloader.AdsLogger;
import adclient.AppOpenAdLoader;

import adrequest.AdLoadParams;
import adrequest.LoadError;

public final class AppOpenAdLoadTask implements Runnable {

    /**
     * Holds the activity given to the constructor; it serves both the loader and the error logger.
     */
    public final Context context;
    public final String adUnitId;
    public final AdLoadParams loadParams;
    public final int orientation;
    public final AdLoadCallback listener;

    public AppOpenAdLoadTask(Activity activity, AdLoadParams loadParams, AdLoadCallback listener) {
        this.context = activity;
        this.adUnitId = "ca-app-pub-0000000000000000/0000000000";
        this.loadParams = loadParams;
        // Fixed to portrait, whatever orientation the activity currently has.
        this.orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        this.listener = listener;
    }

    @Override
    public final void run() {
        try {
            AppOpenAdLoader loader =
                    new AppOpenAdLoader(context, adUnitId, loadParams.adParams, orientation, listener);
            loader.load();
        } catch (IllegalStateException e) {
            // Logged before the listener is told, so the report is kept even if the callback
            // throws.
            AdsLogger.forContext(context).reportError("AppOpenAd.load", e);
            // Tells the callback, which clears the loading flag so that a later load can run.
            listener.onLoadFailed(new LoadError(e.getMessage()));
        }
    }
}
