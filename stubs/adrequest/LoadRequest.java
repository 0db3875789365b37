/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adrequest;

import support.RequestBuilder;

/**
 * A load request, handed on as AdLoadParams: params and adParams are one value.
 */
public final class LoadRequest extends AdLoadParams {
    public final Object params;

    public LoadRequest(final RequestBuilder builder) {
        super(builder);
        params = adParams;
    }
}
