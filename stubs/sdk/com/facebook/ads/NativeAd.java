// Stand-in for the Facebook Audience Network SDK: a native ad whose load gives placeholder texts
// and, on registration, a placeholder image in its media and icon views.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import java.util.List;

public class NativeAd extends Ad {
    /** The members that the SDK keeps on an inner object. */
    public final Inner a = new Inner();

    public NativeAd(Context context, String placementId) {
    }

    /** Loads the ad. */
    public void b() {
        load();
    }

    public String d() {
        return "Ad title";
    }

    public String e() {
        return "Install";
    }

    public String f() {
        return "Social context";
    }

    public String g() {
        return "Sponsored";
    }

    /**
     * Ignores adView and clickableViews, so clicks on them never reach the listener, unlike the
     * SDK, which registers them for click handling.
     */
    public void registerViewForInteraction(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
        mediaView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        iconView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
    }

    public static final class Inner {
        /** Unregisters the views of an earlier registration; the stand-in keeps none. */
        public void m() {
        }

        /** Whether the ad has a call to action. */
        public boolean c() {
            return true;
        }

        public String f() {
            return "Ad body";
        }
    }
}
