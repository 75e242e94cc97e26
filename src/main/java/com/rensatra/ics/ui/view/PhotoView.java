package com.rensatra.ics.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Full-screen preview image: the whole picture is fitted into the view.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER keeps the aspect ratio, so a picture may leave empty bands on two sides.
        setScaleType(ScaleType.FIT_CENTER);
    }
}
