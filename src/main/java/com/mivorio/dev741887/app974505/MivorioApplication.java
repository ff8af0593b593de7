/*
 * Stores the running Application in a static field during onCreate, which runs before any activity
 * starts. getInstance() therefore returns null only before that point.
 */
package com.mivorio.dev741887.app974505;

import android.app.Application;

/**
 * The app's Application. getInstance() hands the running instance to code that has no Context.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance () {
        return instance;
    }

    @Override
    public void onCreate () {
        super.onCreate ();
        instance = this;
    }
}
