/*
 * Builds a modal dialog: a system spinner above a text label in a vertical box, on a transparent
 * window over the dimmed activity, so only the box is drawn. Every setter returns this, so callers
 * chain create, setLabel, setDimAmount and show. They must keep the instance to call dismiss,
 * since the user can't close the dialog.
 */
package com.bramevia.photoframeunlimited.all.photo.frames.unlimited.editor.newyear.collage.maker.KprogressHUD;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog: a spinner and a label in a dark box over the dimmed screen.
 */
public class KProgressHUD {

    public enum Style {
        SPIN_DETERMINATE
    }

    private Dialog dialog;
    private TextView label;

    public KProgressHUD(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither Back nor a tap outside the box closes the dialog; only dismiss does.
        dialog.setCancelable(false);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // Padding is in raw pixels, so the box looks smaller on denser screens.
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.parseColor("#CC212121"));
        box.addView(new ProgressBar(context));
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        box.addView(label);
        dialog.setContentView(box);
        // Without a transparent window background, the dialog's default frame would show around
        // the dark box.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public static KProgressHUD create(Context context) {
        return new KProgressHUD(context);
    }

    // The spinner is the only style.
    public KProgressHUD setStyle(Style style) {
        return this;
    }

    public KProgressHUD setLabel(String text) {
        label.setText(text);
        return this;
    }

    public KProgressHUD setDimAmount(float dimAmount) {
        // Sets how dark the screen behind gets, from 0 for none to 1 for black; this works only
        // because the constructor set FLAG_DIM_BEHIND.
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public KProgressHUD show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
