/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adrequest;

public final class LoadError {
    public final String message;

    public LoadError(final String message) {
        this.message = message;
    }
}
