// Stand-in for the Google Mobile Ads SDK, which is not served here: a request answers later on the
// main looper, with success, or with failure after failNextLoad().
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    private static boolean failNext;

    /** Makes the next load of an ad fail. Only tests call this. */
    public static void failNextLoad() {
        failNext = true;
    }

    void answer(final Runnable loaded, final Runnable failed) {
        final boolean fail = failNext;
        failNext = false;
        // Answers without a network request, unlike the SDK, which fetches the ad from its
        // servers.
        new Handler(Looper.getMainLooper()).post(fail ? failed : loaded);
    }

    public static final class Builder {
        /** Builds the request. */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
