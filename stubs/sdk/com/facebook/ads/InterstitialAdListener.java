// Stand-in for the Facebook Audience Network SDK.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    /** The interstitial was dismissed. */
    void d();

    /** The interstitial was displayed. */
    void e();
}
