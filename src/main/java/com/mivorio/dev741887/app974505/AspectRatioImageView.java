/*
 * Sizes an ImageView so its box follows the drawable's own aspect ratio: it derives height from
 * the available width, width from the available height, or scales to fit inside both. The
 * constructor reads the fit mode, an ancestor id and two ratio multipliers once from the XML
 * attributes. onMeasure starts from the measure-spec sizes minus padding, may shrink those limits
 * to a fraction of a chosen ancestor's size, and then hands exact specs to ImageView's own
 * measuring. With no drawable, no fit mode set, or a non-positive intrinsic size, the incoming
 * specs pass through unchanged.
 */
package com.mivorio.dev741887.app974505;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {
    private final boolean heightFromWidth, widthFromHeight;
    /**
     * Multipliers for the ancestor's width and height, both 1.0 by default; when both stay 1.0 the
     * ancestor is never looked up.
     */
    private final double heightRatio, widthRatio;
    /**
     * Holds -1 when the attribute is absent, which turns the ancestor limit off.
     */
    private final int ratioParentId;
    
    public AspectRatioImageView (Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }
    
    public AspectRatioImageView (Context context, AttributeSet attrs, int defStyle) {
        super (context, attrs, defStyle);
        // The TypedArray must be recycled once the values are copied into the final fields, as
        // done below.
        TypedArray attributes = context.obtainStyledAttributes (attrs, R.styleable.AspectRatioImageView, defStyle, 0);
        // fitMode is a bit set. Bit 1 turns on height-from-width and bit 2 turns on
        // width-from-height. A value of 3 sets both, which fits the image inside both limits.
        heightFromWidth = ((attributes.getInt (R.styleable.AspectRatioImageView_fitMode, 0) & 1) == 1);
        widthFromHeight = ((attributes.getInt (R.styleable.AspectRatioImageView_fitMode, 0) & 2) == 2);
        ratioParentId = attributes.getResourceId (R.styleable.AspectRatioImageView_ratioParent, -1);
        widthRatio = attributes.getFloat (R.styleable.AspectRatioImageView_widthRatio, 1.0f);
        heightRatio = attributes.getFloat (R.styleable.AspectRatioImageView_heightRatio, 1.0f);
        attributes.recycle ();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int horPadding = getPaddingLeft () + getPaddingRight ();
        int verPadding = getPaddingTop () + getPaddingBottom ();
        // The limits describe the content box. The spec size is taken whatever the spec's mode is.
        double limitWidth = widthSize - horPadding;
        double limitHeight = heightSize - verPadding;
        // An ancestor is consulted only if an id was given and at least one ratio differs from
        // 1.0.
        if (ratioParentId != -1 && (widthRatio != 1.0 || heightRatio != 1.0)) {
            View parent = (View)getParent ();
            // Walks up the parent chain and stops at the first ancestor whose id matches; the
            // break ends the walk even when that ancestor has no layout params.
            while (parent != null) {
                if (parent.getId () == ratioParentId) {
                    ViewGroup.LayoutParams parentPars = parent.getLayoutParams ();
                    if (parentPars != null) {
                        double maxWidth, maxHeight;
                        // A fixed layout size wins over the measured one. MATCH_PARENT and
                        // WRAP_CONTENT are negative, so they fall back to the measured size.
                        // Example: width 1000, widthRatio 0.5, padding 20 gives maxWidth 480.
                        if (parentPars.width > 0)
                            maxWidth = parentPars.width * widthRatio - horPadding;
                        else
                            maxWidth = parent.getMeasuredWidth() * widthRatio - horPadding;
                        if (parentPars.height > 0)
                            maxHeight = parentPars.height * heightRatio - verPadding;
                        else
                            maxHeight = parent.getMeasuredHeight() * heightRatio - verPadding;
                        // The ancestor can only tighten a limit, never widen it; a non-positive
                        // maximum is ignored.
                        if (maxWidth > 0 && limitWidth > maxWidth)
                            limitWidth = maxWidth;
                        if (maxHeight > 0 && limitHeight > maxHeight)
                            limitHeight = maxHeight;
                    }
                    break;
                }
                parent = (View)parent.getParent ();
            }
        }
        Drawable d = getDrawable();
        if (d != null) {
            if (heightFromWidth && widthFromHeight){
                double width = d.getIntrinsicWidth();
                double height = d.getIntrinsicHeight();
                if (width > 0 && height > 0) {
                    // Fit to window
                    double ratio = Math.min (Math.abs(limitWidth / width), Math.abs(limitHeight / height));
                    width = width * ratio;
                    height = height * ratio;
                    // Add padding after rounding
                    super.onMeasure (MeasureSpec.makeMeasureSpec (
                            (int)(width + 0.5) + horPadding,
                            MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec (
                            (int)(height + 0.5) + verPadding,
                            MeasureSpec.EXACTLY));
                } else
                    // No AspectRatio
                    super.onMeasure (widthMeasureSpec, heightMeasureSpec);
            } else if (heightFromWidth) {
                // Height derived from width
                double height;
                double imgWidth = d.getIntrinsicWidth();
                if (imgWidth > 0) {
                    // Example: limitWidth 300 and image 600x400 give height 200. The width spec
                    // passes through unchanged.
                    height = limitWidth * d.getIntrinsicHeight() / imgWidth;
                    super.onMeasure (widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec (
                            (int)(0.5 + height) + verPadding,
                            MeasureSpec.EXACTLY));
                } else 
                    // No AspectRatio
                    super.onMeasure (widthMeasureSpec, heightMeasureSpec);
            } else if (widthFromHeight) {
                double width;
                double imgHeight = d.getIntrinsicHeight();
                if (imgHeight > 0) {
                    // Mirrors the height case: limitHeight 200 and image 600x400 give width 300,
                    // and the height spec is kept.
                    width = limitHeight * d.getIntrinsicWidth() / imgHeight;
                    super.onMeasure (MeasureSpec.makeMeasureSpec (
                            (int)(0.5 + width) + horPadding,
                            MeasureSpec.EXACTLY),
                        heightMeasureSpec);
                } else
                    // No AspectRatio
                    super.onMeasure (widthMeasureSpec, heightMeasureSpec);
            } else {
                // fitMode 0 leaves ImageView's normal measuring in place.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else
            // No AspectRatio
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
}
