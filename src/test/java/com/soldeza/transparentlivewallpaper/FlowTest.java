/*
 * Follows the app from screen to screen by clicking buttons or calling onBackPressed, then reads
 * the next started intent from the activity's shadow instead of running the target; each target is
 * built on its own afterwards. StartActivity's storage permission handling is driven by calling
 * onRequestPermissionsResult directly, with chosen grant results and shadow settings for the
 * rationale.
 */
package com.soldeza.transparentlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The way from screen to screen, and StartActivity's storage permissions. */
@RunWith(RobolectricTestRunner.class)
public class FlowTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;

    @Test
    public void thePolicyDialogShowsThePolicyAndGoOpensTheSplashscreen() {
        PrivacyPolicy policy = Robolectric.buildActivity(PrivacyPolicy.class).setup().get();
        policy.findViewById(R.id.text_1).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Privacy & Policy", shadowOf(dialog).getTitle());
        // The dialog's custom view is a WebView, and its last loaded URL is the policy page.
        assertEquals("https://privacy.example/policy.html", shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadedUrl());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's button dismisses through a message posted to the main looper, so the looper
        // must be idled before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());

        policy.findViewById(R.id.go).performClick();
        assertStarted(policy, Splashscreen.class);
        assertTrue(policy.isFinishing());
    }

    @Test
    public void theSplashscreenLeadsToSkipThenStartThenSelectWallpaperAndTheChooser() {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        assertFalse(splash.isFinishing());
        // The main looper is paused, so nothing runs until its clock moves; advancing it exactly 2
        // seconds reaches the 2000 ms delay and runs the posted Runnable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertStarted(splash, SkipActivity.class);
        assertTrue(splash.isFinishing());

        SkipActivity skip = Robolectric.buildActivity(SkipActivity.class).setup().get();
        skip.findViewById(R.id.skip).performClick();
        assertStarted(skip, StartActivity.class);
        assertTrue(skip.isFinishing());

        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.ad_start).performClick();
        assertStarted(start, SelectWallpaper.class);

        SelectWallpaper select = Robolectric.buildActivity(SelectWallpaper.class).setup().get();
        // SelectWallpaper starts the chooser inside onCreate, so the intent is already recorded
        // once setup returns.
        Intent chooser = shadowOf(select).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.getAction());
        assertEquals(new ComponentName(select, MyWallpaperService.class), chooser.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName.class));
        assertTrue(select.isFinishing());
    }

    @Test
    public void backOnStartOpensMoreAppsWhoseExitDialogGoesBackOrLeaves() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        assertStarted(start, MoreAppsdata.class);

        MoreAppsdata moreApps = Robolectric.buildActivity(MoreAppsdata.class).setup().get();
        moreApps.onBackPressed();
        // The latest dialog is the exit dialog that onBackPressed showed; btn_no goes back to
        // StartActivity and finishes this activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_no).performClick();
        assertStarted(moreApps, StartActivity.class);
        assertTrue(moreApps.isFinishing());

        moreApps = Robolectric.buildActivity(MoreAppsdata.class).setup().get();
        moreApps.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // Drops any starts recorded so far, so the null below proves that btn_yes starts nothing.
        shadowOf(moreApps).clearNextStartedActivities();
        exit.findViewById(R.id.btn_yes).performClick();
        assertNull(shadowOf(moreApps).getNextStartedActivity());
        assertTrue(moreApps.isFinishing());
        assertFalse(exit.isShowing());
    }

    @Test
    public void startAsksForStoragePermissionsAndAsksAgainOrPointsToSettingsWhenDenied() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Setup alone triggers the request, with code 2000 and write before read.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        assertEquals(Arrays.asList(WRITE, READ), Arrays.asList(request.requestedPermissions));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE);
        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(READ, true);
        // Example: the results GRANTED, DENIED for WRITE, READ leave READ denied, and with its
        // rationale flag true the app shows the rationale dialog rather than the toast.
        start.onRequestPermissionsResult(2000, new String[] {WRITE, READ}, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Permission required for this app", shadowOf(rationale).getMessage());
        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        request = shadowOf(start).getLastRequestedPermission();
        assertEquals(2000, request.requestCode);
        // Accepting the rationale asks again, under the same code, for READ only, the one
        // permission still missing.
        assertEquals(Arrays.asList(READ), Arrays.asList(request.requestedPermissions));

        shadowOf(start.getPackageManager()).setShouldShowRequestPermissionRationale(READ, false);
        // When READ is denied again with the rationale flag false, the app only tells the user to
        // go to settings.
        start.onRequestPermissionsResult(2000, new String[] {READ}, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("Go to settings and enable permissions", ShadowToast.getTextOfLatestToast());
    }

    /**
     * getNextStartedActivity removes the oldest recorded start, so successive calls check starts
     * in order; when nothing was started it returns null and this throws NullPointerException.
     */
    private static void assertStarted(Activity from, Class<? extends Activity> screen) {
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }
}
