/*
 * Adds only the public activeItem field to ViewPager. The (Context, AttributeSet) constructor is
 * the one layout inflation calls when the pager is declared in XML.
 */
package com.mivorio.dev741887.app974505;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * The photo screen's pager. activeItem is the page view being used; the screen clears it when
 * another page is selected.
 */
public class PhotoViewPager extends ViewPager {
    public View activeItem;

    public PhotoViewPager (Context context, AttributeSet attrs) {
        super (context, attrs);
    }
}
