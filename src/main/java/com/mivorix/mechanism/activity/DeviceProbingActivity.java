/*
 * Shows FragmentStartProbe in a dialog-like window that fills the width, wraps its content height
 * and is centered, with a ten-dp padding on each side. The window is sized before setContentView,
 * and the fragment is then added into the content container of that layout.
 */
package com.mivorix.mechanism.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.mivorix.mechanism.fragment.FragmentStartProbe;
import com.mivorix.mechanism.R;

public class DeviceProbingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = this.getWindow();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Rounds density to whole pixels per dp before multiplying; for example, a density of 2.75
        // gives 3, so each side gets 30 px.
        int padding = (int) (dm.density + 0.5f);
        View view = window.getDecorView();
        view.setPadding(10 * padding, 10 * padding, 10 * padding, 10 * padding);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

        setContentView(2131492914);

        FragmentStartProbe probeFragment = new FragmentStartProbe();
        // Placed in the content container of the layout set just above; commit runs the add
        // asynchronously.
        getSupportFragmentManager().beginTransaction().add(R.id.content, probeFragment)
                .commit();
    }
}
