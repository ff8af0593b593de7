/*
 * Clears a screen's ad container and then adds one new ad-network banner, keyed by the slot's enum
 * name. A screen that loads again, for example from MivorioActivity's one-second onDelayedAdLoad,
 * therefore still holds exactly one banner.
 */
package com.mivorio.dev741887.app974505;

import android.app.Activity;
import android.widget.LinearLayout;

import com.mivorio.dev741887.app974505.ads.AdSlot;

import stub.ads.BannerAd;

/**
 * Places the ad network's banner for a slot into a screen's ad container.
 */
public final class AdHelper {
    private AdHelper () {
    }

    /**
     * Replaces whatever the container held, so a reload never stacks two banners.
     */
    public static void loadInto (Activity activity, LinearLayout container, AdSlot slot) {
        container.removeAllViews ();
        container.addView (BannerAd.create (activity, slot.name ()));
    }
}
