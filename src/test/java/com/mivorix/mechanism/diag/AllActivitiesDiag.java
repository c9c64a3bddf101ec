package com.mivorix.mechanism.diag;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.mivorix.mechanism.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.PrintWriter;
import java.io.StringWriter;

@RunWith(RobolectricTestRunner.class)
public class AllActivitiesDiag {
    @Test
    public void openEach() throws Exception {
        AppHost.session("teacher");
        ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        String only = System.getProperty("only");
        for (ActivityInfo info : infos) {
            if (only != null && !info.name.contains(only)) continue;
            try {
                AppHost.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), info.name));
                AppHost.run(300);
                System.out.println("DIAG OK " + info.name);
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null) root = root.getCause();
                StringWriter sw = new StringWriter();
                root.printStackTrace(new PrintWriter(sw));
                String[] lines = sw.toString().split("\n");
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < Math.min(6, lines.length); i++) b.append(lines[i].trim()).append(" | ");
                System.out.println("DIAG FAIL " + info.name + " :: " + b);
            }
        }
    }
}
