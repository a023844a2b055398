// Stand-in for the Google Mobile Ads SDK: the placeholder ads have no video.
package com.google.android.gms.ads;

public class VideoController {
    /**
     * Drops the callbacks, so they never fire.
     */
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Whether the ad has video content. */
    public boolean b() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
    }
}
