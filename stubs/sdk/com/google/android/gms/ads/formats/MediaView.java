// Stand-in for the Google Mobile Ads SDK: a plain view for the ad's video.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    /**
     * Draws nothing, unlike the SDK's view.
     */
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
