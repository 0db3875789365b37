/*
 * Follows the full-screen life of an ad shown by AdManager. Dismissal and show failure each
 * discard the used ad, clear showing and call loadAd so that a replacement is fetched. A
 * successful show is only logged.
 */
package app.puzzle.board;

import android.app.Activity;
import android.util.Log;

import java.util.Objects;

import adcontent.ContentListener;
import adrequest.ShowError;
import support.CompletionListener;

public final class AdShowCallback extends ContentListener {
    public final AdManager manager;
    public final CompletionListener listener;
    public final Activity activity;

    public AdShowCallback(final AdManager manager, final CompletionListener listener, final Activity activity) {
        super(0);
        this.manager = manager;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onDismissed() {
        // The ad must be cleared before loadAd runs. Otherwise isAdAvailable could still return
        // true, and loadAd would return without starting a request.
        manager.appOpenAd = null;
        manager.showing = false;
        Log.d("ADOnStartManage", "onAdDismissedFullScreenContent.");
        Objects.requireNonNull(listener);
        manager.loadAd(activity); // Preload the next ad
    }

    @Override
    public void onShowFailed(final ShowError adError) {
        manager.appOpenAd = null;
        manager.showing = false;
        Log.d("ADOnStartManage", "onAdFailedToShowFullScreenContent: " + adError.message);
        Objects.requireNonNull(listener);
        manager.loadAd(activity); // Continue attempting to load ads.
    }

    @Override
    public void onShown() { Log.d("ADOnStartManage", "onAdShowedFullScreenContent."); }
}
