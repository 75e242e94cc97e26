/*
 * Draws the image clipped to a circle centred in the area inside the padding. The radius is half
 * of that area's shorter side.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view that shows its picture cut to the largest circle that fits the view (head images).
 */
public class CircleImageView extends ImageView {

    /**
     * This path is kept and reset on each draw, so onDraw does not allocate a new one.
     */
    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER_CROP fills the whole box with the picture, so the circle has no empty edges.
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        clipPath.reset();
        // For example, a 100x60 content area gives a radius of 30, centred at (paddingLeft+50,
        // paddingTop+30).
        clipPath.addCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f,
                Math.min(width, height) / 2f, Path.Direction.CW);
        // The canvas is saved and restored around the clip, so the clip does not reach anything
        // drawn after the image.
        int saved = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
