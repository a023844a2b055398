/*
 * Overrides nothing: the constructor hands its context and parallel lists unchanged to
 * AppGridAdapter, which does all the cell and item work.
 */
package com.soldeza.transparentlivewallpaper;

import android.content.Context;

import java.util.ArrayList;

/**
 * The grid of other apps on SkipActivity.
 */
public class SkipAppGridAdapter extends AppGridAdapter {
    public SkipAppGridAdapter(Context context, ArrayList<String> appNames, ArrayList<String> photoUrls, ArrayList<String> appLinks) {
        super(context, appNames, photoUrls, appLinks);
    }
}
