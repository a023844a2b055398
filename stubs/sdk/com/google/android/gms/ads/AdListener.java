// Stand-in for the Google Mobile Ads SDK: what an ad listener hears.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad loaded. */
    public void a() {
    }

    /** The ad was closed. */
    public void b() {
    }

    /** The ad was opened. */
    public void c() {
    }

    /** The user left the application. */
    public void d() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
