/*
 * Stand-in for the ad network's SDK, which can't be had here and is not rebuilt: a banner is a
 * plain box with the word "Ad", so screens can place and reload it.
 */
package stub.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class BannerAd {
    private BannerAd () {
    }

    /** A banner for the named placement, 50 dp high. */
    public static View create (Context context, String placement) {
        TextView banner = new TextView (context);
        banner.setText ("Ad");
        banner.setGravity (Gravity.CENTER);
        banner.setTextColor (Color.WHITE);
        banner.setBackgroundColor (Color.rgb (0x5E, 0x35, 0xB1));
        banner.setHeight ((int) TypedValue.applyDimension (TypedValue.COMPLEX_UNIT_DIP, 50,
            context.getResources ().getDisplayMetrics ()));
        Log.i ("BannerAd", "banner loaded for " + placement);
        return banner;
    }
}
