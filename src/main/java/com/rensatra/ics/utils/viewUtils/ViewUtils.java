package com.rensatra.ics.utils.viewUtils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Sets a view's size, margins and padding in pixels, and its text size from design pixels.
 */
public class ViewUtils {

    /**
     * The view's layout params, made (with margins) when it has none yet.
     */
    private static ViewGroup.LayoutParams paramsOf(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // MarginLayoutParams, so setMargins can apply to a view that had no params yet.
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = paramsOf(view);
        params.height = height;
        // Setting the params again requests a new layout; changing the field alone would not.
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, int width) {
        ViewGroup.LayoutParams params = paramsOf(view);
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Only params that carry margins take them; others are left as they are.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = paramsOf(view);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(left, top, right, bottom);
            view.setLayoutParams(params);
        }
    }

    public static void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
    }

    /**
     * The size is in design pixels, e.g. an integer text-size resource.
     */
    public static void setTextSize(TextView view, float designSize) {
        // COMPLEX_UNIT_PX because the value is already scaled; plain setTextSize would read it as
        // sp and scale it again. For example, 28 on a 1080-px screen gives 40 px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtils.scaleTextSize(view.getContext(), designSize));
    }
}
