/*
 * Runs SkipActivity, StartActivity and MoreAppsdata against a FeedServer on the loopback ports, or
 * with none running, and polls the main looper until the grid adapter or a dialog turns up, since
 * the feed and the icons load on other threads. It covers a filled feed's names and link, the
 * sorry dialog for an empty feed or a failed request, no dialog for a screen closed before loading
 * ends, loading when only the https listener answers, and the no-network dialog that leads to
 * Wi-Fi settings and reloads on return.
 */
package com.soldeza.transparentlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import example.moreapps.FeedServer;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

/** The more-apps grid on the three screens that show it, fed by the feed stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * The screens' simple names label failed asserts, so a failure names the screen that broke.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(SkipActivity.class, StartActivity.class, MoreAppsdata.class);

    @Test
    public void gridShowsTheFeedsAppsAndATapOpensTheLink() throws Exception {
        try (FeedServer feed = new FeedServer(FeedServer.DATA)) {
            for (Class<? extends Activity> screen : SCREENS) {
                Activity activity = Robolectric.buildActivity(screen).setup().get();
                GridView grid = activity.findViewById(R.id.grid);
                await(() -> grid.getAdapter() != null);
                List<String> names = new ArrayList<>();
                for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                    // Asking the adapter for a fresh cell per position reads the names without
                    // waiting for the grid to lay out its children.
                    names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.app_name)).getText().toString());
                }
                assertEquals(screen.getSimpleName(), Arrays.asList("Red Wallpaper", "Green Clock", "Blue Camera"), names);
                View cell = grid.getAdapter().getView(1, null, grid);
                ImageView icon = cell.findViewById(R.id.app_icon);
                assertTrue(icon.getParent() instanceof RoundedCornerLayout);
                // Picasso loads the icon asynchronously, so the drawable appears only after some
                // looper passes.
                await(() -> icon.getDrawable() != null);

                // Position 1 and id 1 agree because getItemId returns the position; cell 1 is
                // Green Clock, so the expected link is example.green's store page.
                grid.performItemClick(cell, 1, 1);
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals("market://details?id=example.green", opened.getDataString());
            }
        }
    }

    @Test
    public void anEmptyOrFailedFeedSaysSorryAndOkGoesBack() throws Exception {
        // An empty data folder makes the server answer [] to every account, which the screens must
        // treat as having no apps.
        try (FeedServer feed = new FeedServer(Files.createTempDirectory("empty-feed"))) {
            for (Class<? extends Activity> screen : SCREENS) {
                assertSorryAndBack(screen);
            }
        }
        // The server is closed by now, so this pass checks the same dialog when the request itself
        // fails.
        for (Class<? extends Activity> screen : SCREENS) {
            assertSorryAndBack(screen);
        }
        PausedExecutorService background = new PausedExecutorService();
        // Background AsyncTask work now waits in this executor until runAll, so each activity can
        // be finished before its feed load runs.
        ShadowPausedAsyncTask.overrideExecutor(background);
        for (Class<? extends Activity> screen : SCREENS) {
            Robolectric.buildActivity(screen).setup().get().finish();
            // Runs the held load; the idle that follows delivers its result to the main thread of
            // an already finished activity.
            background.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // assertSorryAndBack ends by resetting ShadowDialog, so any AlertDialog found here was
            // shown by this closed screen.
            assertFalse("no dialog on a closed " + screen.getSimpleName(), ShadowDialog.getLatestDialog() instanceof AlertDialog);
        }
    }

    @Test
    public void theFeedComesOverHttps() throws Exception {
        try (FeedServer feed = new FeedServer(FeedServer.DATA)) {
            ((HttpServer) ReflectionHelpers.getField(feed, "http")).stop(0);
            for (Class<? extends Activity> screen : SCREENS) {
                GridView grid = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.grid);
                await(() -> grid.getAdapter() != null);
            }
        }
    }

    @Test
    public void withoutNetworkTheConnectionDialogLeavesOrOpensWifiSettingsAndLoadsOnReturn() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        try (FeedServer feed = new FeedServer(FeedServer.DATA)) {
            for (Class<? extends Activity> screen : SCREENS) {
                shadowOf(connectivity).setActiveNetworkInfo(null);
                Activity leaving = Robolectric.buildActivity(screen).setup().get();
                ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
                assertTrue(screen.getSimpleName(), leaving.isFinishing());

                Activity activity = Robolectric.buildActivity(screen).setup().get();
                Dialog dialog = ShadowDialog.getLatestDialog();
                dialog.findViewById(R.id.btn_yes).performClick();
                Intent settings = shadowOf(activity).getNextStartedActivity();
                assertEquals(Settings.ACTION_WIFI_SETTINGS, settings.getAction());
                shadowOf(connectivity).setActiveNetworkInfo(online);
                // Passing back the same settings intent lets Robolectric match it to the request;
                // the test expects the cancelled result to dismiss the dialog and start loading.
                shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
                assertFalse(screen.getSimpleName(), dialog.isShowing());
                GridView grid = activity.findViewById(R.id.grid);
                await(() -> grid.getAdapter() != null);
            }
        }
    }

    /**
     * Waits for the appcompat AlertDialog, checks its title through appcompat's alertTitle id,
     * presses OK and idles so the posted click handling finishes the activity. The final reset
     * keeps this dialog from satisfying the next screen's wait.
     */
    private static void assertSorryAndBack(Class<? extends Activity> screen) throws Exception {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog sorry = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sorry for inconvenience.", ((TextView) sorry.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        sorry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSimpleName(), activity.isFinishing());
        ShadowDialog.reset();
    }

    /** Runs the main looper until the condition holds: the feed and the icons load on other threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 2000 passes with a 10 ms sleep each, about 20 seconds, before the final assert
        // fails the test.
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
