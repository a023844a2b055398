/*
 * Sets the window full screen, then posts a Runnable on a main-thread Handler that, after 2000 ms,
 * starts SkipActivity and finishes this activity.
 */
package com.soldeza.transparentlivewallpaper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

/**
 * Shows a plain screen for a moment, then opens SkipActivity.
 */
public class Splashscreen extends Activity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Splashscreen.this.startActivity(new Intent(Splashscreen.this, SkipActivity.class));
                // Finishing here means pressing back in SkipActivity does not return to the
                // splash.
                Splashscreen.this.finish();
            }
        }, 2000);
    }
}
