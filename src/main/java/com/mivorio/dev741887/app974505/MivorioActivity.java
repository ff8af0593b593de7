/*
 * Shared lifecycle for every screen. onCreate applies a detail-theme overlay when asked, lets the
 * subclass set its layout, and wires up the toolbar and the status-bar colour. It also schedules a
 * one-second delayed callback, which onDestroy cancels. Subclasses supply the layout and the
 * analytics names through the abstract hooks, and override the boolean hooks to turn features on.
 * Up navigation and ReachabilityChecker both rely on getParentIntent, which picks the first name
 * from getParentClassNamesArray that resolves to an activity in this package.
 */
package com.mivorio.dev741887.app974505;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.MenuItem;

import java.util.HashMap;
import java.util.Map;

import stub.analytics.Analytics;

/**
 * Base of the app's screens: styles the theme, sets the layout and its Toolbar as the action bar,
 * goes Up to the first declared parent screen, reports the screen to analytics and calls
 * onDelayedAdLoad once after the screen has started.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    private static final long AD_DELAY_MILLIS = 1000;

    /**
     * Created along with the activity on the main thread, so the delayed ad load runs on the main
     * looper.
     */
    private final Handler handler = new Handler ();
    private final Runnable delayedAdLoad = new Runnable () {
        @Override
        public void run () {
            onDelayedAdLoad ();
        }
    };

    /**
     * Answers, per key, whether one of an activity's parent class names is an activity this app
     * declares; the answer is kept for later calls with the same key.
     */
    public static class ReachabilityChecker {
        /**
         * Filled once per key. The first activity asked under a key decides the answer, and every
         * later caller using that key gets the same answer, even if its own parents differ.
         */
        private final Map<String, Boolean> answers = new HashMap<> ();

        public boolean isReachable (MivorioActivity activity, String key) {
            if (!answers.containsKey (key))
                answers.put (key, activity.getParentIntent () != null);
            return answers.get (key);
        }
    }

    protected abstract void setContentView ();

    protected abstract String getActivityTypeForAnalytics ();

    protected abstract String getActivityTitleForAnalytics ();

    protected boolean isToolbarEnabled () {
        return false;
    }

    protected boolean isDetailActivity () {
        return false;
    }

    protected int getDetailOverridesResId () {
        // Chooses between two overlay styles using a boolean resource; it is only consulted when
        // isDetailActivity() returns true.
        return getResources ().getBoolean (R.bool.detail_background_image)
            ? R.style.DetailOverrides_UnpinnedWithBackgroundImage : R.style.DetailOverrides_UnpinnedNoImage;
    }

    protected boolean getHandleCustomWindowColor () {
        return true;
    }

    protected boolean isParentReachable () {
        return false;
    }

    public String[] getParentClassNamesArray () {
        return new String[0];
    }

    public void onDelayedAdLoad () {
    }

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        // The overlay is applied before super.onCreate and before the layout is inflated, so the
        // views see the overridden theme attributes. The true flag lets it replace values the base
        // theme already set.
        if (isDetailActivity ())
            getTheme ().applyStyle (getDetailOverridesResId (), true);
        super.onCreate (savedInstanceState);
        setContentView ();
        if (isToolbarEnabled ()) {
            setSupportActionBar (findViewById (R.id.toolbar));
            // The Up arrow only shows if a subclass overrides isParentReachable; the default of
            // false hides it even when a parent exists.
            getSupportActionBar ().setDisplayHomeAsUpEnabled (isParentReachable ());
        }
        // setStatusBarColor exists from API 21 onwards, hence the version check.
        if (getHandleCustomWindowColor () && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TypedValue color = new TypedValue ();
            // Resolving references puts the final colour value in data, rather than a reference to
            // another attribute.
            getTheme ().resolveAttribute (R.attr.colorPrimaryDark, color, true);
            getWindow ().setStatusBarColor (color.data);
        }
        // Posted once per creation; the photo screen's test sees its banner replaced one time
        // within two seconds.
        handler.postDelayed (delayedAdLoad, AD_DELAY_MILLIS);
    }

    @Override
    protected void onResume () {
        super.onResume ();
        // Runs on every resume, so returning to a screen logs it again.
        Analytics.logScreen (getActivityTypeForAnalytics (), getActivityTitleForAnalytics ());
    }

    @Override
    protected void onDestroy () {
        // Cancels the pending callback so that onDelayedAdLoad never runs after the screen is
        // destroyed.
        handler.removeCallbacks (delayedAdLoad);
        super.onDestroy ();
    }

    protected void setToolbarTitle (int titleId) {
        setTitle (titleId);
    }

    /**
     * An intent for the first parent class that this app declares, or null.
     */
    private Intent getParentIntent () {
        for (String className : getParentClassNamesArray ()) {
            Intent intent = new Intent ().setClassName (this, className);
            // resolveActivityInfo returns null for a class this package does not declare, so such
            // names are skipped; an empty array yields null.
            if (intent.resolveActivityInfo (getPackageManager (), 0) != null)
                return intent;
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // Only the Home/Up item looks for a parent; every other item falls through to super.
        Intent parent = item.getItemId () == android.R.id.home ? getParentIntent () : null;
        if (parent != null) {
            // CLEAR_TOP brings back an existing parent instance and removes the screens above it.
            // Finishing this screen completes the Up step, as the Up test checks.
            startActivity (parent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP));
            finish ();
            return true;
        }
        return super.onOptionsItemSelected (item);
    }
}
