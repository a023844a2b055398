/*
 * Finds the launcher activity through the package manager, from the manifest, instead of naming a
 * class, then starts it twice in one test. The first run must show text_1 and store
 * activity_executed as true in ActivityPREF. Because shared preferences last for the whole test,
 * the second run must instead finish at once and start Splashscreen. The screen's texts are
 * printed to standard output for reading, not asserted.
 */
package com.soldeza.transparentlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import example.moreapps.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the activity that the manifest marks as launcher, with the
 * feed stand-in running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void start() throws Exception {
        // Try-with-resources closes the server's ports even when an assert fails, so the next test
        // can bind them again.
        try (FeedServer feed = new FeedServer(FeedServer.DATA)) {
            Context context = RuntimeEnvironment.getApplication();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
            Class<? extends Activity> activity = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);

            // Handing the main intent to the activity gives it the same intent a launcher would
            // send.
            Activity first = Robolectric.buildActivity(activity, main).setup().get();
            System.out.println("The screen shows:");
            print(first.getWindow().getDecorView(), "  ");
            assertTrue(first.findViewById(R.id.text_1).isShown());
            assertTrue(context.getSharedPreferences("ActivityPREF", 0).getBoolean("activity_executed", false));

            Activity later = Robolectric.buildActivity(activity, main).setup().get();
            assertTrue(later.isFinishing());
            assertEquals(Splashscreen.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Prints every TextView in pre-order with the same indent whatever its depth, so the output is
     * a flat list.
     */
    private static void print(View view, String indent) {
        if (view instanceof TextView) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
