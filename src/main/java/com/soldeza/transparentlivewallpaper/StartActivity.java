/*
 * Sets up ads, a remote app grid and storage permissions in onCreate. An AdMob interstitial is
 * requested first; if it fails to load, a Facebook interstitial is created in its place, and
 * callbacks of both call into the progress overlay kept in progressHud. A Facebook native ad is
 * requested and, when the loaded ad matches the field, inflated into the native container with its
 * title and button registered for clicks. The app list is fetched by AppListTask with the same
 * offline dialog and Wi-Fi retry as SkipActivity and shown through AppGridAdapter. The start image
 * opens SelectWallpaper, and Back opens MoreAppsdata before this screen closes.
 */
package com.soldeza.transparentlivewallpaper;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity implements View.OnClickListener  {

    private ImageView startImage;
    private static final String TAG = "StartActivity";
    OkHttpClient httpClient;
    GridView gridView;
    private NativeAdLayout nativeAdContainer;
    private LinearLayout nativeAdView;
    private NativeAd nativeAd;
    InterstitialAd interstitialAd;
    /**
     * Created only on the offline path in onCreate; onActivityResult relies on that, since request
     * code 0 comes only from this dialog.
     */
    Dialog connectionDialog;
    KProgressHUD progressHud;
    com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Parallel lists filled by AppListTask: index i in each refers to the same app, and grid
     * clicks read appLinks by position, so they must grow together.
     */
    ArrayList<String> photoUrls = new ArrayList<>();
    ArrayList<String> appLinks = new ArrayList<>();
    ArrayList<String> appNames = new ArrayList<>();


    /**
     * True only for an active, connected network; a null network info or any exception during the
     * lookup yields false.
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
        setContentView(R.layout.activity_start);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The load is requested before the listener is attached. The listener's callbacks read
        // progressHud, which is assigned further down in onCreate.
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        adMobInterstitial.loadAd(new AdRequest.Builder().a());
        adMobInterstitial.setAdListener(new AdListener(){
            @Override
            public final void b() {
                progressHud.c();
            }
            @Override
            public final void onAdFailedToLoad(int i) {
                // Fall back to a Facebook interstitial
                interstitialAd = new InterstitialAd(StartActivity.this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
                interstitialAd.a();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public final void b() {

                    }

                    @Override
                    public final void a(Ad ad) {
                        // Acts on the field rather than the ad argument, so it targets the most
                        // recently created fallback.
                        interstitialAd.b();
                    }

                    @Override
                    public final void a(AdError adError) {
                        progressHud.c();
                    }


                    @Override
                    public final void a() {

                    }

                    @Override
                    public final void d() {
                        progressHud.c();
                    }

                    @Override
                    public final void e() {

                    }
                });
            }

            @Override
            public final void a() {
                adMobInterstitial.a.b();
            }


            @Override
            public final void c() {

            }


            @Override
            public final void d() {

            }
        });
        // Configured and stored in progressHud after the interstitial listener exists; the
        // listener's callbacks use this field, not the local hud.
        KProgressHUD hud = KProgressHUD.create(StartActivity.this)
                .setStyle(KProgressHUD.Style.a)
                .a("Ads Loading")
                .b("Please wait")
                .a();

        hud.e = 10;
        hud.b_3 = 0.5f;
        progressHud = hud.b();
        // The native ad listener fills the on-screen container; the field is compared in the
        // callback so only this request's ad is bound.
        nativeAd = new NativeAd(this, "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID");
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public final void a(Ad ad) {
                // Skips a callback for any ad object other than the one in the field, and skips it
                // when the field is null.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                nativeAd.a.m();

                nativeAdContainer = findViewById(R.id.native_ad_container);

                LayoutInflater inflater = LayoutInflater.from(StartActivity.this);

                // Inflate the Ad view.
                nativeAdView = (LinearLayout) inflater.inflate(R.layout.start_native_custom, nativeAdContainer, false);
                // Inflated with the container as parent only for its layout parameters (attach set
                // to false), then added explicitly here.
                nativeAdContainer.addView(nativeAdView);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(StartActivity.this, nativeAd, nativeAdContainer);
                // Clearing before adding keeps a single AdChoices view at index 0 of its
                // container.
                adChoicesContainer.removeAllViews();
                adChoicesContainer.addView(adChoicesView, 0);

                // Create native UI using the ad metadata.
                AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.d());
                nativeAdBody.setText(nativeAd.a.f());
                nativeAdSocialContext.setText(nativeAd.f());
                // Hidden with INVISIBLE rather than GONE, so the button keeps its space in the
                // layout.
                nativeAdCallToAction.setVisibility(nativeAd.a.c() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.e());
                sponsoredLabel.setText(nativeAd.g());

                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                // Only the title and call-to-action are passed as clickable views; the media and
                // icon views go in as their own arguments.
                nativeAd.registerViewForInteraction(nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
            }

            @Override
            public final void b() {

            }

            @Override
            public final void a(AdError adError) {

            }

            @Override
            public final void a() {

            }
        });
        // Request an ad
        nativeAd.b();
        startImage = findViewById(R.id.ad_start);

        // Same destination as this activity's own onClick.
        startImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                startActivity(new Intent(StartActivity.this,
                        SelectWallpaper.class));

            }
        });

        httpClient = new OkHttpClient();

        // Same offline handling as SkipActivity: btn_no finishes this screen, btn_yes opens Wi-Fi
        // settings with request code 0, and the dialog stays up until onActivityResult sees a
        // connection.
        if (isOnline(StartActivity.this)) {
            new AppListTask().execute();
        } else {
            connectionDialog = new Dialog(this);
            connectionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            connectionDialog.setContentView(R.layout.internetconnectioncheck);
            connectionDialog.setCancelable(false);
            connectionDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
            Button dialogButton = connectionDialog.findViewById(R.id.btn_no);
            dialogButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StartActivity.this.finish();
                    connectionDialog.dismiss();
                }
            });
            dialogButton = connectionDialog.findViewById(R.id.btn_yes);
            dialogButton.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityForResult(
                            new Intent(Settings.ACTION_WIFI_SETTINGS), 0);
                }

            });
            connectionDialog.show();
        }

        gridView = findViewById(R.id.grid);

        // position indexes appLinks, matching the adapter only because both come from the same
        // lists.
        gridView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(appLinks.get(position))));
            }
        });

        // Runs last in onCreate, after the ad and list requests have started.
        requestStoragePermissions();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from Wi-Fi settings: once online, load the list.
        if (requestCode == 0 && isOnline(StartActivity.this)) {
            // Request code 0 is separate from the permission code 2000, which arrives in
            // onRequestPermissionsResult instead.
            connectionDialog.dismiss();
            new AppListTask().execute();
        }
    }


    /**
     * Collects whichever of write and read external storage are not yet granted and requests them
     * in one call under code 2000, the code onRequestPermissionsResult matches. With both granted
     * nothing is requested. The rationale dialog's OK calls this again.
     */
    private void requestStoragePermissions() {
        int storagePermissionResult = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readStoragePermissionResult = ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) ;
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (storagePermissionResult != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (readStoragePermissionResult != PackageManager.PERMISSION_GRANTED) listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(StartActivity.this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 2000);
            return; }
    }

    /**
     * Opens MoreAppsdata, then the base class finishes this activity, so Back passes through that
     * screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,
                MoreAppsdata.class));
        super.onBackPressed();
    }

    /**
     * Opens SelectWallpaper for any view that uses this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        startActivity(new Intent(StartActivity.this, SelectWallpaper.class));
    }
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2000: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED); if (grantResults.length > 0) {
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]); if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                    { }

                    else {
                        // If the system would show a rationale for either permission, a dialog
                        // explains and its OK asks again while Cancel does nothing. Otherwise, as
                        // after the user chose not to be asked again, only a toast points to
                        // settings.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)|| ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        // Ask again for the storage permissions that are still missing
                                        requestStoragePermissions();
                                    }
                                }
                            }; new AlertDialog.Builder(this)
                                    .setMessage("Permission required for this app")
                                    .setPositiveButton("OK", onClickListener)
                                    .setNegativeButton("Cancel", onClickListener)
                                    .create()
                                    .show();
                        }
                        else {
                            Toast.makeText(this, "Go to settings and enable permissions", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }

    /**
     * Same fetch and parse flow as SkipActivity's task: the network call runs in the background
     * and its result is parsed on the main thread, with a new instance for each attempt.
     */
    public final class AppListTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        /**
         * Posts the account form and returns the raw body; any exception is printed and becomes
         * null.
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

            // A null body or an empty JSON array counts as no data and shows the error dialog
            // instead of a grid.
            if (json == null || json.equals("[]")) {

                android.support.v7.app.AlertDialog.Builder d = new android.support.v7.app.AlertDialog.Builder(StartActivity.this);
                d.setTitle("Sorry for inconvenience.");
                d.setMessage("Sorry to say, We are working on technical issues please support us,please wait few moments. Thank you.");
                d.setPositiveButton("OK", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0,
                                        int arg1) {
                        // Calls the base class directly, skipping this class's onBackPressed
                        // override, so OK closes the screen without opening MoreAppsdata.
                        StartActivity.super.onBackPressed();
                    }
                });
                android.support.v7.app.AlertDialog alertDialog = d.create();
                // The task may finish after the activity has started finishing, and the dialog is
                // skipped then.
                if (!isFinishing()) {
                    alertDialog.show();
                }
            } else {
                // Needs a photos array of objects with photo, link and app_name. A JSONException
                // from malformed text or a missing key is swallowed, and no adapter is set.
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
                    // Created only after the whole array is read, so the grid never shows a
                    // partial list.
                    AppGridAdapter appGridAdapter = new AppGridAdapter(StartActivity.this, appNames, photoUrls, appLinks);

                    gridView.setAdapter(appGridAdapter);


                } catch (JSONException e) {
                }
            }
        }

    }

}
