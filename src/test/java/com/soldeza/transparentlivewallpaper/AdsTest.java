/*
 * Robolectric tests of StartActivity's interstitial path and its loading dialog, and of the native
 * ad views placed in native_ad_container on StartActivity, MoreAppsdata and SkipActivity. Each
 * test builds the activity, then idles the paused main looper so that callbacks posted during the
 * lifecycle have run before anything is asserted. Each failNextLoad call is made before the
 * lifecycle step that starts the matching load, which is why the second test splits create from
 * start.
 */
package com.soldeza.transparentlivewallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The ads and the progress HUD, through the ad SDK stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void theHudShowsUntilTheAdMobInterstitialCloses() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // ShadowDialog keeps every dialog shown so far, dismissed or not, so index 0 is the first
        // one the activity showed, and isShowing being false proves it has been dismissed.
        Dialog hud = ShadowDialog.getShownDialogs().get(0);
        // Compares the toString of every TextView text found depth first, so both the wording and
        // the order of the dialog's texts count.
        assertEquals("[Ads Loading, Please wait]", texts(hud.getWindow().getDecorView(), new ArrayList<>()).toString());
        assertFalse(hud.isShowing());
        // When the AdMob interstitial loads, interstitialAd is never set; the next test expects it
        // to be set once AdMob fails.
        assertNull(activity.interstitialAd);
    }

    @Test
    public void whenAdMobFailsTheFacebookInterstitialShowsAndItsDismissalOrErrorEndsTheHud() {
        AdRequest.failNextLoad();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.interstitialAd);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());

        // Clears the shown-dialog list so that get(0) below is the second activity's dialog, not
        // the first one's.
        ShadowDialog.reset();
        AdRequest.failNextLoad();
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).create();
        com.facebook.ads.Ad.failNextLoad();
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().interstitialAd);
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
    }

    @Test
    public void theFacebookNativeAdFillsItsContainer() {
        // Both screens use the same ad layout ids, so one loop checks both.
        for (Class<? extends Activity> screen : List.of(StartActivity.class, MoreAppsdata.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            ViewGroup container = activity.findViewById(R.id.native_ad_container);
            assertEquals(1, container.getChildCount());
            View ad = container.getChildAt(0);
            assertEquals("Ad title", text(ad, R.id.native_ad_title));
            assertEquals("Ad body", text(ad, R.id.native_ad_body));
            assertEquals("Social context", text(ad, R.id.native_ad_social_context));
            assertEquals("Sponsored", text(ad, R.id.native_ad_sponsored_label));
            assertEquals("Install", text(ad, R.id.native_ad_call_to_action));
            assertTrue(ad.findViewById(R.id.native_ad_call_to_action).isShown());
            assertTrue(((ViewGroup) ad.findViewById(R.id.ad_choices_container)).getChildAt(0) instanceof AdChoicesView);
        }
    }

    @Test
    public void theAdMobNativeAdFillsSkipActivity() {
        SkipActivity activity = Robolectric.buildActivity(SkipActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The cast fails unless the container's first child is a UnifiedNativeAdView.
        UnifiedNativeAdView ad = (UnifiedNativeAdView) ((ViewGroup) activity.findViewById(R.id.native_ad_container)).getChildAt(0);
        assertEquals("Ad headline", text(ad, R.id.ad_headline));
        assertEquals("Ad body", text(ad, R.id.ad_body));
        assertEquals("Install", text(ad, R.id.ad_call_to_action));
        assertEquals("Free", text(ad, R.id.ad_price));
        assertEquals("Store", text(ad, R.id.ad_store));
        assertEquals("Advertiser", text(ad, R.id.ad_advertiser));
        assertEquals(4.5f, ((RatingBar) ad.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertNotNull(((ImageView) ad.findViewById(R.id.ad_image)).getDrawable());
        // The media view is expected to be hidden, while the image view holds the picture.
        assertEquals(View.GONE, ad.findViewById(R.id.ad_media).getVisibility());
        assertNotNull(((ImageView) ad.getIconView()).getDrawable());
        assertTrue(ad.getIconView().isShown());
    }

    /**
     * Throws NullPointerException if the id is absent under ad, and ClassCastException if that
     * view is not a TextView.
     */
    private static String text(View ad, int id) {
        return ((TextView) ad.findViewById(id)).getText().toString();
    }

    /**
     * Walks the tree in pre-order, adding each TextView's text to the one list passed down every
     * recursive call, and returns that same list.
     */
    private static List<String> texts(View view, List<String> found) {
        if (view instanceof TextView) {
            found.add(((TextView) view).getText().toString());
        }
        // The instanceof test in the loop condition gives zero passes for a plain View.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), found);
        }
        return found;
    }
}
