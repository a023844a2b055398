/*
 * A first-launch screen that offers a privacy-policy dialog and a Go button leading to
 * Splashscreen. A boolean in the ActivityPREF preferences records that this screen has been shown,
 * and on every later launch onCreate forwards straight to Splashscreen and finishes. The flag is
 * written during the first onCreate, so leaving without pressing Go still counts as shown.
 */
package com.soldeza.transparentlivewallpaper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class PrivacyPolicy extends Activity {
    TextView goButton;
    TextView policyText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main1);
        policyText = findViewById(R.id.text_1);
        policyText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(PrivacyPolicy.this);
                alert.setTitle("Privacy & Policy");
                // The policy page is shown in a WebView built for each tap and set as the alert
                // dialog's content.
                WebView policyWebView = new WebView(PrivacyPolicy.this);
                policyWebView.loadUrl("https://privacy.example/policy.html");
                policyWebView.setWebViewClient(new WebViewClient() {
                    @SuppressWarnings("deprecation")
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                alert.setView(policyWebView);
                alert.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                alert.show();
            }
        });
        // Go opens Splashscreen and finishes this screen, so Back does not return here.
        goButton = findViewById(R.id.go);
        goButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrivacyPolicy.this.startActivity(new Intent(PrivacyPolicy.this.getApplicationContext(), Splashscreen.class));
                PrivacyPolicy.this.finish();
            }
        });
        SharedPreferences pref = getSharedPreferences("ActivityPREF", MODE_PRIVATE);
        // Checked after the listeners are attached; on a repeat launch they are simply never used,
        // because the activity finishes immediately.
        if (pref.getBoolean("activity_executed", false)) {
            startActivity(new Intent(this, Splashscreen.class));
            finish();
            return;
        }
        SharedPreferences.Editor ed = pref.edit();
        ed.putBoolean("activity_executed", true);
        // commit writes synchronously, so the flag is stored before onCreate returns.
        ed.commit();
    }
}
