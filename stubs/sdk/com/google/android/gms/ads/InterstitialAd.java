// Stand-in for the Google Mobile Ads SDK: an interstitial that, once shown, reports itself opened
// and then closed, as if closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    /** The members that the SDK keeps on an inner object; here the ad itself. */
    public final InterstitialAd a = this;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The id is ignored and never checked; the SDK requires one before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        request.answer(() -> listener.a(), () -> listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL));
    }

    /** Shows the ad. */
    public void b() {
        listener.c();
        listener.b();
    }
}
