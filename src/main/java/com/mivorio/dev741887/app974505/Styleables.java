package com.mivorio.dev741887.app974505;

/**
 * Attribute id arrays of the app's own views, each sorted by id as obtainStyledAttributes wants.
 */
public final class Styleables {
    public static final class StyleableAttributes {
        /** 0 mode bits, 1 height ratio, 2 ratio parent id, 3 width ratio. */
        public static final int[] AspectRatioImageView = {
            R.attr.fitMode, R.attr.heightRatio, R.attr.ratioParent, R.attr.widthRatio};
    }
}
