package com.mivorio.dev741887.app974505;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the app's asset photos into image views through Glide, so the Glide modules of the
 * manifest (GlideConfiguration) set how they decode. One loader per app.
 */
public final class ImageLoader {
    private static ImageLoader instance;
    private final Context context;

    private ImageLoader (Context context) {
        // Keeps the application context, so the long-lived singleton never holds on to the
        // activity that first asked for it.
        this.context = context.getApplicationContext ();
    }

    public static synchronized ImageLoader getInstance (Context context) {
        // synchronized ensures only one instance is created, even if two threads ask at the same
        // time.
        if (instance == null)
            instance = new ImageLoader (context);
        return instance;
    }

    /**
     * Loads an asset path such as "Gallery202669/.../a.jpg" into the view.
     */
    public void load (String assetPath, ImageView view) {
        Glide.with (context).load ("file:///android_asset/" + assetPath).into (view);
    }
}
