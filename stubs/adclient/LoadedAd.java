/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adclient;

import android.app.Activity;

import adcontent.ContentListener;

/**
 * A loaded ad. show tells its contentListener that it was shown, then that it was closed at once.
 */
public final class LoadedAd {
    public ContentListener contentListener;

    public void show(final Activity activity) {
        contentListener.onShown();
        contentListener.onDismissed();
    }
}
