/*
 * Launch helpers shared by the other tests, plus a test that renders the launcher screen. launch
 * resolves the launcher activity through the package manager and drives it through setup.
 * idleUntil polls a condition while pumping the main looper. start waits for the last grid cell's
 * photo, then draws the window into a bitmap and writes it out as PNG.
 */
package com.mivorio.dev741887.app974505;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the MAIN/LAUNCHER activity of the manifest, with the main looper
 * run, then saves its window to target/launcher.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {
    /** The launcher activity of the manifest, started and shown. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        // getLaunchIntentForPackage finds the MAIN/LAUNCHER entry. Without one it returns null,
        // and the next line would throw.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and becoming visible, so its
        // views are laid out on return.
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the main looper until the condition holds: Glide decodes on its own threads. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        // At most 200 rounds of 10 ms, about two seconds. It then returns without failing, leaving
        // the caller's assertion to report the timeout.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(10);
            // Runs posted main-thread work, including Glide's callback that sets the drawable.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void start() throws Exception {
        final Activity activity = launch().get();
        final RecyclerView grid = activity.findViewById(R.id.grid);
        // Waits on the last laid-out cell, so the saved image includes its photo.
        idleUntil(() -> ((ImageView) grid.getChildAt(grid.getChildCount() - 1)).getDrawable() != null);
        View window = activity.getWindow().getDecorView();
        // The decor view already has its size from setup's layout; createBitmap throws on a zero
        // width or height.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // A relative path, so it resolves against the working directory, and the target folder
        // must already exist.
        try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
