/*
 * Builds a one-off toast whose custom view is a padded, centred TextView on a rounded
 * GradientDrawable, then shows it briefly in the middle of the screen. The class is only a holder
 * for the static method, and its private constructor means no instance is made.
 */
package com.mivorix.mechanism.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast with rounded corners ("fillet"): white text on a dark rounded panel in the middle of the
 * screen. Shown with the static FilletToast(context, text).
 */
public class FilletToast {

    private FilletToast() {
    }

    public static void FilletToast(Context context, String text) {
        // Sizes below are given in dp and turned into pixels by this factor; at density 2 the
        // padding becomes 40 by 24 px and the corner radius 20 px.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        // TextView.setTextSize(float) takes scaled pixels, so the text follows the user's font
        // size setting.
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (20 * density);
        int padV = (int) (12 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);

        Toast toast = new Toast(context);
        toast.setView(textView);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
