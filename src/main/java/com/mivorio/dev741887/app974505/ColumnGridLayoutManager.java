/*
 * GridLayoutManager that may raise the requested column count so each column's width comes close
 * to a target width. The target is the base width from DisplayUtils divided by the requested
 * count. The count is recomputed when the manager attaches to a RecyclerView. If that view has no
 * width yet, a one-shot layout listener recomputes it after layout. Detaching clears the
 * reference, so later computations just return the requested count.
 */
package com.mivorio.dev741887.app974505;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Weak, so the manager does not keep the view alive; it holds null while detached.
     */
    protected WeakReference<RecyclerView> recyclerViewRef;
    /**
     * Holds the count that callers pass to setSpanCount. It serves as the minimum when the count is
     * recomputed; computed counts are set through super so they leave it alone.
     */
    protected int spanCount;

    public ColumnGridLayoutManager (Context context, int spanCount) {
        super (context, spanCount);

        recyclerViewRef = new WeakReference<RecyclerView> (null);
    }

    @Override
    public void setSpanCount (int spanCount) {
        super.setSpanCount (spanCount);

        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow (RecyclerView view) {
        super.onAttachedToWindow (view);

        recyclerViewRef = new WeakReference<RecyclerView> (view);

        // Goes through super so the stored request stays the minimum for later recomputation.
        super.setSpanCount (computeSpanCount (spanCount));
    }

    @Override
    public void onDetachedFromWindow (RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow (view, recycler);

        recyclerViewRef = new WeakReference<RecyclerView> (null);
    }

    protected final int computeSpanCount (int minSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get ();
        if (recyclerView == null)
            return minSpanCount;

        // A zero width means the view has not been laid out, so the real width is awaited through
        // a layout listener.
        if (recyclerView.getWidth () == 0) {
            // View width was zero probably because we are not attached window
            recyclerView.getViewTreeObserver ().addOnGlobalLayoutListener (
                    new SpanUpdateListener (recyclerView));
            return minSpanCount ;
        }

        Context context = recyclerView.getContext ();
        if (DisplayUtils.shouldAdaptColumns (context)) {
            int window = recyclerView.getWidth ();
            int bestSpanCount = minSpanCount;
            int bestFraction = Integer.MAX_VALUE;
            int thumbWidthAim = DisplayUtils.getBaseWidth (context) / minSpanCount;
            int spans = minSpanCount;
            int previousFraction = Integer.MAX_VALUE;
            // Tries at most nine counts from the minimum upward. Example: window 1080, base 720,
            // minimum 2 give an aim of 360. Two spans miss it by 180 and three by 0, the best so
            // far. Four spans miss by 90, which is worse than the previous gap, so the search
            // stops with 3.
            while (spans < minSpanCount + 9) {
                int fraction = Math.abs (window / spans - thumbWidthAim);
                if (fraction < bestFraction) {
                    bestFraction = fraction;
                    bestSpanCount = spans;
                } else if (fraction > previousFraction) {
                    break;
                }
                previousFraction = fraction;
                spans++;
            }
            return bestSpanCount;
        }
        return minSpanCount;
    }

    protected final class SpanUpdateListener
    implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public SpanUpdateListener (RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @SuppressWarnings("deprecation")
        @Override
        public final void onGlobalLayout () {
            // Before API 16 only the older, deprecated removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                recyclerView.getViewTreeObserver ().removeGlobalOnLayoutListener (this);
            else
                recyclerView.getViewTreeObserver ().removeOnGlobalLayoutListener (this);

            // Recomputes from the stored minimum; if the width is still zero, another listener is
            // registered.
            ColumnGridLayoutManager.super.setSpanCount (computeSpanCount (spanCount));
        }
    }
}
