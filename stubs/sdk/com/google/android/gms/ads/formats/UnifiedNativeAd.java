// Stand-in for the Google Mobile Ads SDK: a placeholder ad with short texts, one placeholder image
// for its picture and icon, and no video.
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd {
    private final Image image = new Image();

    public String a() {
        return "Ad headline";
    }

    public List<Image> b() {
        return Collections.singletonList(image);
    }

    public String c() {
        return "Ad body";
    }

    /** The icon. */
    public Image d() {
        return image;
    }

    public String e() {
        return "Install";
    }

    /** The advertiser. */
    public String f() {
        return "Advertiser";
    }

    /** The star rating. */
    public Double g() {
        return 4.5;
    }

    /** The store. */
    public String h() {
        return "Store";
    }

    /** The price. */
    public String i() {
        return "Free";
    }

    public VideoController j() {
        return new VideoController();
    }

    public static final class Image {
        public Drawable a() {
            return new ColorDrawable(Color.LTGRAY);
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
