// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static final class Builder {
        /** The video options. */
        public VideoOptions d;

        /** Builds the options. */
        public NativeAdOptions a() {
            // The built options keep nothing from d.
            return new NativeAdOptions();
        }
    }
}
