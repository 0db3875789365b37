/** Stand-in for the ad SDK, which is not served here: a plain replacement that lets the app run. */
package adrequest;

public abstract class AdLoadParams {
    public final Object adParams;

    protected AdLoadParams(final Object adParams) {
        this.adParams = adParams;
    }
}
