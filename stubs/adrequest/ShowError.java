/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adrequest;

public final class ShowError {
    public final String message;

    public ShowError(final String message) {
        this.message = message;
    }
}
