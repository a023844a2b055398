// Stand-in for the KProgressHUD library, which is not served here: a dialog with a spinner, a label
// and a detail text.
package com.kaopiz.kprogresshud;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class KProgressHUD {
    /** The spinner's speed. */
    public int e;
    /** How much the screen behind is dimmed. */
    public float b_3;
    private final Dialog dialog;
    private final TextView label;
    private final TextView detail;

    private KProgressHUD(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        label = new TextView(context);
        detail = new TextView(context);
        layout.addView(new ProgressBar(context));
        layout.addView(label);
        layout.addView(detail);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    /**
     * Ignores the style; the HUD always shows a plain ProgressBar spinner.
     */
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    /** Sets the label. */
    public KProgressHUD a(String text) {
        label.setText(text);
        return this;
    }

    /** Sets the detail text. */
    public KProgressHUD b(String text) {
        detail.setText(text);
        return this;
    }

    /** Makes the HUD stay until it is dismissed. */
    public KProgressHUD a() {
        dialog.setCancelable(false);
        return this;
    }

    /** Shows the HUD. */
    public KProgressHUD b() {
        dialog.getWindow().setDimAmount(b_3);
        dialog.show();
        return this;
    }

    /** Dismisses the HUD. */
    public void c() {
        dialog.dismiss();
    }

    public enum Style {
        /** A spinning wheel. */
        a
    }
}
