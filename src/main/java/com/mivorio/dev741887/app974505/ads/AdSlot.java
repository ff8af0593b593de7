/*
 * Slots a screen can fill; AdHelper passes the constant's name, such as CONTENT, to the ad
 * network.
 */
package com.mivorio.dev741887.app974505.ads;

/**
 * The places of a screen that take an ad.
 */
public enum AdSlot {
    CONTENT
}
