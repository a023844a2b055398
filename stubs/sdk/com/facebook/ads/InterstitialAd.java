// Stand-in for the Facebook Audience Network SDK: an interstitial that, once shown, reports itself
// displayed and then dismissed, as if closed at once.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends Ad {
    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads the ad. */
    public void a() {
        load();
    }

    /** Shows the ad. */
    public void b() {
        // Puts nothing on screen, unlike the SDK's full-screen interstitial.
        InterstitialAdListener listener = (InterstitialAdListener) this.listener;
        listener.e();
        listener.d();
    }
}
