/*
 * Shows a grid of other apps downloaded from a web endpoint, with a native ad above it. onCreate
 * starts the ad, creates the HTTP client and checks connectivity. If the device is online it runs
 * AppListTask at once. Otherwise it shows a dialog that opens Wi-Fi settings, and onActivityResult
 * starts the task once the device is back online. The task posts a form, parses the reply into
 * three parallel lists and hands them to the grid adapter; a grid click opens the link stored at
 * the same position. The single dialog field is shared by the back-press dialog and the
 * connectivity dialog.
 */
package com.soldeza.transparentlivewallpaper;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreAppsdata extends AppCompatActivity {
    private static final String TAG = "MoreAppsdata";
    OkHttpClient httpClient;
    GridView gridView;
    /**
     * Holds whichever dialog was created last, either the connectivity dialog or the back-press
     * dialog, so each button handler dismisses the current one.
     */
    Dialog dialog;
    private NativeAd nativeAd;
    private NativeAdLayout adContainer;
    private LinearLayout adView;
    /**
     * These three lists are parallel: index i in each comes from the same element of the reply's
     * photos array, and the grid click handler depends on that alignment.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
    ArrayList<String> appLinks = new ArrayList<>();
    ArrayList<String> appNames = new ArrayList<>();

    /**
     * Returns true only when an active network exists and reports connected; no active network
     * (null) and any exception both give false.
     */
    private static boolean isOnline(Context context) {
        try {
            NetworkInfo netInfo = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Replaces the default back behaviour with a non-cancelable confirmation dialog, so the
     * activity only closes through one of its two buttons.
     */
    public void onBackPressed() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.customdailog2);
        dialog.setCancelable(false);
        // The dialog window is fully transparent, so only the custom layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // btn_no closes this screen and opens StartActivity.
        dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                MoreAppsdata.this.finish();
                MoreAppsdata.this.startActivity(new Intent(MoreAppsdata.this, StartActivity.class));
                MoreAppsdata.this.dialog.dismiss();
            }
        });
        // btn_yes only finishes, which returns to whatever activity is below in the back stack.
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                MoreAppsdata.this.finish();
                MoreAppsdata.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Runs the blocking download in doInBackground and applies the result on the main thread in
     * onPostExecute.
     */
    public final class AppListTask extends AsyncTask {
        private String downloadAppList() {
            try {
                // Sends account=10 as a form-encoded POST body; the call blocks, so it must only
                // run off the main thread, as doInBackground does.
                RequestBody formBody = new FormEncodingBuilder()
                        .add("account", "10")
                        .build();
                Request request = new Request.Builder()
                        .url("https://moreapps.example/webview/get_app.php")
                        .post(formBody)
                        .build();
                // Any failure here, such as a network error or a missing body, is caught and
                // returns null; onPostExecute treats that the same as an empty list.
                return MoreAppsdata.this.httpClient.newCall(request).execute().body().string();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected Object doInBackground(Object... params) {
            return downloadAppList();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Object result) {
            // doInBackground only ever returns the String from downloadAppList or null, so this
            // cast holds.
            String json = (String) result;
            super.onPostExecute(json);

            // A failed request is treated like an empty list
            if (json == null || json.equals("[]")) {
                // The OK button calls the superclass onBackPressed, which skips this class's
                // confirmation dialog and closes the screen directly.
                AlertDialog.Builder aBuilder = new AlertDialog.Builder(MoreAppsdata.this);
                aBuilder.setTitle("Sorry for inconvenience.");
                aBuilder.setMessage("Sorry to say, We are working on technical issues please support us,please wait few moments. Thank you.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        MoreAppsdata.super.onBackPressed();
                    }
                });
                // Showing a dialog for an activity that is already finishing would fail, so the
                // alert is skipped in that case.
                if (!isFinishing()) {
                    aBuilder.create().show();
                }
            } else {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    Log.i("aa", "aa");
                    // The reply must be an object with a photos key; getString returns the array's
                    // JSON text, which is then parsed again as a JSONArray.
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("photos"));
                    Log.i("response", json);
                    // Each element needs photo, link and app_name. A missing key throws
                    // JSONException, which ends the loop. Entries added before it stay in the
                    // lists, and the adapter is never set.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.i("aa2", "aa2");
                        Log.i("i", String.valueOf(i));
                        JSONObject object = jsonArray.getJSONObject(i);
                        Log.i("photo", object.getString("photo"));
                        MoreAppsdata.this.appLinks.add(object.getString("link"));
                        MoreAppsdata.this.appNames.add(object.getString("app_name"));
                        MoreAppsdata.this.imageUrls.add(object.getString("photo"));
                    }
                    AppGridAdapter2 gridAdapter = new AppGridAdapter2(MoreAppsdata.this, MoreAppsdata.this.appNames, MoreAppsdata.this.imageUrls, MoreAppsdata.this.appLinks);
                    // gridView is assigned later in onCreate, but onPostExecute runs on the main
                    // thread only after onCreate has returned, so it is set by this point.
                    MoreAppsdata.this.gridView.setAdapter(gridAdapter);
                } catch (JSONException e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,

                LayoutParams.FLAG_FULLSCREEN);
        nativeAd = new NativeAd(this, "YOUR_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void b() {

            }

            @Override
            public void a(Ad ad) {
                // Inflates only when the callback's Ad is this activity's own nativeAd instance.
                if (nativeAd != null && nativeAd == ad) {

                    inflateAd(nativeAd);
                }
            }

            @Override
            public void a(AdError adError) {


            }

            @Override
            public void a() {

            }
        });
        nativeAd.b();

        // The client must exist before any AppListTask runs, because downloadAppList reads this
        // field.
        httpClient = new OkHttpClient();

        if (isOnline(MoreAppsdata.this)) {

            new AppListTask().execute(new String[0]);
        } else {

            // The offline dialog is non-cancelable, so the user must either leave or open Wi-Fi
            // settings.
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.internetconnectioncheck);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // btn_no finishes the activity without loading the list.
            dialog.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {

                    MoreAppsdata.this.finish();
                    MoreAppsdata.this.dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    // The dialog stays open until onActivityResult finds the device online.
                    MoreAppsdata.this.startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                }
            });
            dialog.show();

       }
        gridView = findViewById(R.id.grid);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // position indexes appLinks directly, because the adapter was built from the same
                // lists in the same order.
                MoreAppsdata.this.startActivity(new Intent(Intent.ACTION_VIEW,

                        Uri.parse(appLinks.get(position))));

            }

        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; only the connectivity state after returning decides. If the
        // device is still offline, the connectivity dialog stays up so the user can try again.
        super.onActivityResult(requestCode, resultCode, data);
        // Back from Wi-Fi settings: once online, load the list.
        if (requestCode == 0 && isOnline(MoreAppsdata.this)) {
            MoreAppsdata.this.dialog.dismiss();
            new AppListTask().execute(new String[0]);
        }
    }

    /**
     * Fills the native_ads layout from the loaded ad and registers it for clicks. It is called
     * from the ad listener once the matching ad arrives.
     */
    private void inflateAd(NativeAd nativeAd) {

        nativeAd.a.m();

        adContainer = findViewById(R.id.native_ad_container);

        // Inflate the Ad view.
        LayoutInflater inflater = LayoutInflater.from(MoreAppsdata.this);
        // The layout is inflated with attachToRoot false so it takes the container's layout
        // params, then added explicitly.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ads, adContainer, false);
        adContainer.addView(adView);

        // Add the ad choices view
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(MoreAppsdata.this, nativeAd, adContainer);
        // The AdChoices container is cleared first, so a repeat call leaves exactly one AdChoices
        // view at index 0.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.d());
        nativeAdBody.setText(nativeAd.a.f());
        nativeAdSocialContext.setText(nativeAd.f());
        // The button is shown only when nativeAd.a.c() returns true; otherwise it is INVISIBLE,
        // which keeps its space in the layout.
        nativeAdCallToAction.setVisibility(nativeAd.a.c() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.e());
        sponsoredLabel.setText(nativeAd.g());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable views; the media
        // and icon views are passed in their own slots.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

}
