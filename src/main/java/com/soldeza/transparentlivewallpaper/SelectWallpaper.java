/*
 * Does all its work in onCreate without setting a layout: it starts ACTION_CHANGE_LIVE_WALLPAPER
 * with MyWallpaperService's component as the extra, then finishes.
 */
package com.soldeza.transparentlivewallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the system's live-wallpaper chooser with MyWallpaperService already selected.
 */
public class SelectWallpaper extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, MyWallpaperService.class));
        startActivity(intent);
        // Finishing right away keeps this screen off the back stack, so leaving the chooser skips
        // past it.
        finish();
    }
}
