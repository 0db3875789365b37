/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adcallback;

import adrequest.LoadError;

public abstract class LoadListener {
    public abstract void onLoadFailed(LoadError error);

    public abstract void onLoaded(Object ad);
}
