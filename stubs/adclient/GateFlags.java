/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adclient;

import java.util.concurrent.atomic.AtomicBoolean;

public final class GateFlags {
    public static final AtomicBoolean loadGate = new AtomicBoolean(true);
}
