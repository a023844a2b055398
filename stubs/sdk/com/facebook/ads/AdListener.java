// Stand-in for the Facebook Audience Network SDK: what every ad listener hears.
package com.facebook.ads;

public interface AdListener {
    /** The ad loaded. */
    void a(Ad ad);

    /** The ad failed to load. */
    void a(AdError adError);

    /** The ad was clicked. */
    void a();

    /** The ad logged an impression. */
    void b();
}
