package com.mivorix.mechanism;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command runs this (it is not part of the test run): the host creates MyApplication,
 * starts the manifest's launcher with the backend stand-in answering, lets the main looper run so the
 * app moves on by itself, then writes target/screenshot.png (with a dialog that shows over it) and
 * target/view-tree.txt of the screen reached.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp")
public class LaunchApp {
    @Test
    public void start() throws Exception {
        AppHost.launch();
        Activity reached = AppHost.run(Long.getLong("runMillis", 3000));
        AppHost.screenshot(reached, "target/screenshot.png");
        AppHost.dumpViews(reached, "target/view-tree.txt");
        System.out.println("Screen reached: " + reached.getClass().getName()
                + " (target/screenshot.png, target/view-tree.txt)");
    }
}
