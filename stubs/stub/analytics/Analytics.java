/*
 * Stand-in for the analytics service, which can't be had here and is not rebuilt: it records each
 * screen event it gets and logs it.
 */
package stub.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Analytics {
    private static final List<String[]> events = new ArrayList<> ();

    private Analytics () {
    }

    public static synchronized void logScreen (String type, String title) {
        events.add (new String[] {type, title});
        Log.i ("Analytics", "screen " + type + ": " + title);
    }

    /** The events recorded so far, each {type, title}. */
    public static synchronized List<String[]> events () {
        return new ArrayList<> (events);
    }
}
