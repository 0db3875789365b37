/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adinit;

public final class SdkGuard {
    public static void check() {
    }
}
