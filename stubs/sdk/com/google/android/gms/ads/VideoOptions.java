// Stand-in for the Google Mobile Ads SDK.
package com.google.android.gms.ads;

public class VideoOptions {
    public static final class Builder {
        /** Builds the options. */
        public VideoOptions a() {
            return new VideoOptions();
        }
    }
}
