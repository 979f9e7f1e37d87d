/*
 * Starts the local backend server, finds the app's launcher activity through the package manager,
 * and launches it under Robolectric. It then advances that activity's clock two seconds so the
 * splash hands off, and follows the activity it starts. After letting that screen settle, it
 * prints every text under the decor view and draws the view tree into a PNG under target. The
 * server is stopped in a finally block, so a failing launch does not leave it running.
 */
package com.evmetix.szsports;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.BackendServer;

/**
 * The start: runs the backend stand-in on 127.0.0.1, then launches the app under Robolectric as Android does
 * (the application's onCreate, then the manifest's launcher activity), lets the splash end, opens the screen it
 * starts, prints that screen's texts, writes a screenshot to target/start-screen.png, and stops.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = AppHarness.startBackend();
        System.out.println("Backend stand-in at " + server.baseUrl());
        try {
            // getLaunchIntentForPackage returns null when no activity in the manifest handles the
            // launcher category, and the next line would then throw a NullPointerException.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("Launcher: " + launcher.getComponent().getClassName());
            // The class is loaded by the name in the launcher intent and narrowed with asSubclass,
            // which throws ClassCastException for a non-Activity, so the launcher class is never
            // referenced at compile time.
            Activity splash = AppHarness.launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
            AppHarness.advance(splash, 2000);
            Activity screen = AppHarness.next(splash);
            AppHarness.settle(3000);
            System.out.println("Screen: " + screen.getClass().getName());
            View root = screen.getWindow().getDecorView();
            for (String text : AppHarness.texts(root)) {
                System.out.println("  " + text);
            }
            // Math.max with 1 keeps createBitmap from getting a zero width or height, which it
            // rejects, when the decor view has not been laid out.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            FileOutputStream out = new FileOutputStream(png);
            // PNG is lossless, so Bitmap.compress ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("Screenshot: " + png.getPath());
        } finally {
            server.stop();
        }
    }
}
