/*
 * RecyclerView that drops its adapter when removed from the window.
 */
package com.mivorio.dev741887.app974505;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
    public DetachingRecyclerView (Context context) {
        super (context);
    }

    public DetachingRecyclerView (Context context, AttributeSet attrs) {
        super (context, attrs);
    }

    public DetachingRecyclerView (Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
    }

    @Override
    protected void onDetachedFromWindow () {
        super.onDetachedFromWindow ();
        // Passing true removes and recycles the existing child views along with the adapter.
        swapAdapter (null, true);
    }
}
