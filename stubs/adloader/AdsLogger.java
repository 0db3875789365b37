/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adloader;

import android.content.Context;
import android.util.Log;

public final class AdsLogger {
    public static AdsLogger forContext(final Context context) {
        return new AdsLogger();
    }

    public void reportError(final String where, final Throwable e) {
        Log.e("AdsLogger", where, e);
    }
}
