// Stand-in for the Facebook Audience Network SDK: NativeAdListener under the name MoreAppsdata uses.
package com.facebook.ads;

public interface p {
    void a(a_2 ad);

    void a(c adError);

    void a();

    void b();
}
