/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adcontent;

import adrequest.ShowError;

public abstract class ContentListener {
    protected ContentListener(final int type) {
    }

    public abstract void onDismissed();

    public abstract void onShowFailed(ShowError error);

    public abstract void onShown();
}
