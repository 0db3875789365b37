/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package support;

public final class RequestBuilder {
    public RequestBuilder(final int type) {
    }
}
