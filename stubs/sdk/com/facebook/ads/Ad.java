// Stand-in for the Facebook Audience Network SDK, which is not served here: an ad of any kind. A
// load answers later on the main looper with this ad, or with an error after failNextLoad().
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    private static boolean failNext;
    AdListener listener;

    /** Makes the next load of an ad fail. Only tests call this. */
    public static void failNextLoad() {
        failNext = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    void load() {
        final boolean fail = failNext;
        failNext = false;
        // Answers without any network request, unlike the SDK, which fetches the ad from its
        // servers.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (fail) {
                listener.a(new AdError());
            } else {
                listener.a(this);
            }
        });
    }
}
