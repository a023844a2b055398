// Stand-in for the Facebook Audience Network SDK: NativeAd under the name MoreAppsdata uses.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class n extends NativeAd {
    public n(Context context, String placementId) {
        super(context, placementId);
    }

    public void a(final p listener) {
        setAdListener(new NativeAdListener() {
            public void a(Ad ad) {
                listener.a((a_2) ad);
            }

            public void a(AdError adError) {
                listener.a((c) adError);
            }

            public void a() {
                listener.a();
            }

            public void b() {
                listener.b();
            }
        });
    }

    public void a(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        registerViewForInteraction(adView, mediaView, iconView, clickableViews);
    }
}
