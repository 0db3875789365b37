/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adconfig;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigRegistry {
    public static final ConfigRegistry instance = new ConfigRegistry();
    public final Reader reader = new Reader();

    public static final class Reader {
        public Object read(final AtomicBoolean flag) {
            return flag.get();
        }
    }
}
