// Stand-in for the Facebook Audience Network SDK: AdChoicesView under the name MoreAppsdata uses.
package com.facebook.ads;

import android.content.Context;

public class e extends AdChoicesView {
    public e(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context, nativeAd, nativeAdLayout);
    }
}
