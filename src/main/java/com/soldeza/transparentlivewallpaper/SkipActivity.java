/*
 * Shows a full-screen screen that loads one native ad into a container, fetches a list of other
 * apps from a remote endpoint into a grid, and has a button that moves on to StartActivity.
 * onCreate starts the ad request. If the device reports a connected network it runs AppListTask at
 * once; otherwise it shows a dialog whose yes button opens Wi-Fi settings with request code 0, and
 * onActivityResult retries the task when that screen returns and the network is up. AppListTask
 * posts a form, parses the reply on the main thread into three parallel lists and hands them to
 * SkipAppGridAdapter, while the grid's click listener reads the link list by position.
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
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkipActivity extends AppCompatActivity {
    private static final String TAG = MoreAppsdata.class.getSimpleName();
    Button skipButton;
    OkHttpClient httpClient;
    GridView gridView;
    private Dialog connectionDialog;
    /**
     * Parallel lists filled by AppListTask.onPostExecute: entry i of each list describes the same
     * app, and the grid click handler looks up appLinks by adapter position, so all three must
     * grow together and in the adapter's order.
     */
    ArrayList<String> photoUrls = new ArrayList<>();
    ArrayList<String> appLinks = new ArrayList<>();
    ArrayList<String> appNames = new ArrayList<>();

    /**
     * Returns true only when the connectivity service reports an active network that is connected.
     * No active network gives null and so false, and any exception from the lookup is swallowed
     * and also yields false, so callers treat errors as being offline.
     */
    private static boolean isOnline(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) { }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Final so the ad load callback can later replace this container's children with the
        // inflated ad.
        final LinearLayout adView = findViewById(R.id.native_ad_container);

        AdLoader.Builder builder = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");


        // Runs when a native ad arrives: it inflates a fresh ad layout, binds each ad asset to its
        // view, hides views whose asset is null, then swaps the result into the container.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public final void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAppInstallAd) {

                // Inflated without a parent, because it is attached to the container only at the
                // end of this callback.
                UnifiedNativeAdView adView1 = (UnifiedNativeAdView)SkipActivity.this.getLayoutInflater().inflate(R.layout.mob_native, null);
                VideoController vc = nativeAppInstallAd.j();
                vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                });
                MediaView mediaView = adView1.findViewById(R.id.ad_media);
                ImageView mainImageView = adView1.findViewById(R.id.ad_image);
                // Only one of the media view and the plain image view is kept: the branch taken
                // registers that view with the ad view and hides the other. The else branch draws
                // entry 0 of the list from b(), so it needs that list to be non-empty.
                if(vc.b()){
                    adView1.setMediaView(mediaView);
                    mainImageView.setVisibility(View.GONE);
                }else{
                    adView1.setImageView(mainImageView);
                    mediaView.setVisibility(View.GONE);
                    mainImageView.setImageDrawable(nativeAppInstallAd.b().get(0).a());
                }
                // Each asset view is registered before any text is set, so the getters below
                // return these same views and the casts must match the widget types in the layout.
                adView1.setHeadlineView(adView1.findViewById(R.id.ad_headline));
                adView1.setBodyView(adView1.findViewById(R.id.ad_body));
                adView1.setCallToActionView(adView1.findViewById(R.id.ad_call_to_action));
                adView1.setIconView(adView1.findViewById(R.id.ad_app_icon));
                adView1.setPriceView(adView1.findViewById(R.id.ad_price));
                adView1.setStarRatingView(adView1.findViewById(R.id.ad_stars));
                adView1.setStoreView(adView1.findViewById(R.id.ad_store));
                adView1.setAdvertiserView(adView1.findViewById(R.id.ad_advertiser));

                ((TextView)adView1.getHeadlineView()).setText(nativeAppInstallAd.a());
                ((TextView)adView1.getBodyView()).setText(nativeAppInstallAd.c());
                ((Button)adView1.getCallToActionView()).setText(nativeAppInstallAd.e());

                // Optional assets follow one rule: a null value hides the view, otherwise the
                // value is set and the view shown. The icon uses GONE so it frees its space, while
                // price, store, rating and advertiser use INVISIBLE and keep theirs.
                if(nativeAppInstallAd.d() == null) {
                    adView1.getIconView().setVisibility(View.GONE);
                }else{
                    ((ImageView)adView1.getIconView()).setImageDrawable(nativeAppInstallAd.d().a());
                    adView1.getIconView().setVisibility(View.VISIBLE);
                }

                if (nativeAppInstallAd.i() == null) {
                    adView1.getPriceView().setVisibility(View.INVISIBLE);
                }else {
                    adView1.getPriceView().setVisibility(View.VISIBLE);
                    ((TextView)adView1.getPriceView()).setText(nativeAppInstallAd.i());
                }

                if (nativeAppInstallAd.h() == null) {
                    adView1.getStoreView().setVisibility(View.INVISIBLE);
                }else {
                    adView1.getStoreView().setVisibility(View.VISIBLE);
                    ((TextView)adView1.getStoreView()).setText(nativeAppInstallAd.h());
                }

                if(nativeAppInstallAd.g() == null){
                    adView1.getStarRatingView().setVisibility(View.INVISIBLE);
                }else{
                    ((RatingBar)adView1.getStarRatingView()).setRating(nativeAppInstallAd.g().floatValue());
                    adView1.getStarRatingView().setVisibility(View.VISIBLE);
                }

                if(nativeAppInstallAd.f() == null){
                    adView1.getAdvertiserView().setVisibility(View.INVISIBLE);
                }else{
                    ((TextView)adView1.getAdvertiserView()).setText(nativeAppInstallAd.f());
                    adView1.getAdvertiserView().setVisibility(View.VISIBLE);
                }
                // Attached only after every asset view is registered and filled.
                adView1.setNativeAd(nativeAppInstallAd);


                // Clearing first keeps the container at a single ad view even if the loader calls
                // back more than once.
                adView.removeAllViews();
                adView.addView(adView1);

            }
        });
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.d = new VideoOptions.Builder().a();
        builder.withNativeAdOptions(adOptions.a());
        // A failed load is ignored, so the container keeps whatever the layout gave it.
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(int errorCode) {

            }

        }).a();

        // Sent once per onCreate; nothing in this class retries it.
        adLoader.loadAd(new AdRequest.Builder().a());

        skipButton = findViewById(R.id.skip);
        // Opens StartActivity and finishes this one, so Back from there does not come back here.
        skipButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                SkipActivity.this.startActivity(new Intent(SkipActivity.this,
                        StartActivity.class));

                finish();
            }
        });

        httpClient = new OkHttpClient();

        // The fetch starts here only when online; the offline branch defers it to onActivityResult
        // after the user visits Wi-Fi settings.
        if (isOnline(SkipActivity.this)) {
            new AppListTask().execute();
        } else {
            connectionDialog = new Dialog(this);
            connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectionDialog.setContentView(R.layout.internetconnectioncheck);
            // Not cancelable, so only its two buttons or a later successful return from settings
            // close it.
            connectionDialog.setCancelable(false);
            connectionDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            // btn_no finishes this screen and closes the dialog; btn_yes opens Wi-Fi settings with
            // request code 0, the code onActivityResult checks for.
            Button dialogButton = connectionDialog.findViewById(R.id.btn_no);
            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    SkipActivity.this.finish();
                    connectionDialog.dismiss();
                }
            });
            dialogButton = connectionDialog.findViewById(R.id.btn_yes);
            dialogButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog stays up here; it is dismissed only in onActivityResult once a
                    // connection exists, so returning still offline leaves it showing.
                    startActivityForResult(
                            new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                }

            });
            connectionDialog.show();
        }

        gridView = findViewById(R.id.grid);

        // position indexes appLinks directly, which stays correct only while the adapter was built
        // from these same lists.
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appLinks.get(position))));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from Wi-Fi settings: once online, load the list.
        if (requestCode == 0 && isOnline(SkipActivity.this)) {
            // Request code 0 comes only from the offline dialog's settings button, so
            // connectionDialog is set whenever this runs. If still offline nothing happens and the
            // dialog remains.
            connectionDialog.dismiss();
            new AppListTask().execute();
        }
    }


    /**
     * doInBackground makes the blocking network call off the main thread and returns the body or
     * null; onPostExecute then parses it and updates views on the main thread. A task instance
     * runs once, so each retry creates a new one.
     */
    public final class AppListTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Posts a form with one account field and returns the whole response body as a string; the
         * status code is not read. Any exception, from the network or from reading the body, is
         * printed and becomes null.
         */
        private String fetchAppList() {
            try {
                RequestBody formBody = new FormEncodingBuilder().add("account", "10").build();
                Request request = new Request.Builder().url("https://moreapps.example/webview/get_app.php").post(formBody).build();
                Response response = httpClient.newCall(request).execute();

                return response.body().string();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return this.fetchAppList();
        }

        @Override
        protected void onPostExecute(Object result) {
            String json = (String) result;
            super.onPostExecute(json);

            // A null result (the request failed) and a body that is exactly an empty JSON array
            // are both treated as no data and shown as an error dialog whose OK runs the base back
            // handling to leave the screen.
            if (json == null || json.equals("[]")) {

                AlertDialog.Builder d = new AlertDialog.Builder(SkipActivity.this);
                d.setTitle("Sorry for inconvenience.");
                d.setMessage("Sorry to say, We are working on technical issues please support us,please wait few moments. Thank you.");
                d.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        SkipActivity.super.onBackPressed();
                    }
                });
                AlertDialog alertDialog = d.create();
                // The task can finish after the user has left, so the dialog is shown only while
                // the activity is not finishing.
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } else {
                // Expects an object whose photos field holds an array of objects with photo, link
                // and app_name; getString returns an embedded array's text, which is parsed again.
                // Two entries, for example, add two items to each list in order. Malformed JSON or
                // a missing key throws JSONException, which is swallowed, and then no adapter is
                // set.
                try {
                    JSONObject jsonObject = new JSONObject(json);

                    Log.i("aa", "aa");
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("photos"));

                    Log.i("response", json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Log.i("aa2", "aa2");
                        Log.i("i", String.valueOf(i));
                        JSONObject jsonPhoto = jsonArray.getJSONObject(i);
                        Log.i("photo", jsonPhoto.getString("photo"));
                        appLinks.add(jsonPhoto.getString("link"));
                        appNames.add(jsonPhoto.getString("app_name"));
                        photoUrls.add(jsonPhoto.getString("photo"));


                    }
                    // Built only after the loop completes, so the grid never shows a partly parsed
                    // reply.
                    SkipAppGridAdapter appGridAdapter = new SkipAppGridAdapter(SkipActivity.this, appNames, photoUrls, appLinks);

                    gridView.setAdapter(appGridAdapter);


                } catch (JSONException e) {
                }
            }
        }

    }

}
