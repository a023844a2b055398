/*
 * Passes its context and the three parallel lists straight to AppGridAdapter and overrides
 * nothing, so it builds the same cells, count and items.
 */
package com.soldeza.transparentlivewallpaper;

import android.content.Context;

import java.util.ArrayList;

/**
 * The grid of other apps on MoreAppsdata.
 */
public class AppGridAdapter2 extends AppGridAdapter {
    public AppGridAdapter2(Context context, ArrayList<String> appNames, ArrayList<String> photoUrls, ArrayList<String> appLinks) {
        super(context, appNames, photoUrls, appLinks);
    }
}
