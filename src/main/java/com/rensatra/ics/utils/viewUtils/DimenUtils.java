package com.rensatra.ics.utils.viewUtils;

import android.content.Context;

/**
 * Converts sizes from the 750-px-wide design to pixels of this screen, so a view keeps the same
 * share of the screen width on every device. Every name below does the same conversion.
 */
public class DimenUtils {

    /**
     * Width of the design the sizes in the code are taken from.
     */
    private static final float DESIGN_WIDTH = 750f;

    /**
     * For example, 375 gives half the screen width.
     */
    public static int toPx(Context context, float designSize) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // Rounded to the nearest pixel. On a 1080-px-wide screen, 100 gives 100 × 1080 / 750 =
        // 144, and 1 gives 1.44, so 1. The current width is used, so in landscape the same size
        // comes out larger.
        return Math.round(designSize * screenWidth / DESIGN_WIDTH);
    }

    /**
     * This and the other aliases take design pixels, not dp or sp, and ignore screen density.
     */
    public static int dpToPx(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int dp2px(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int dip2px(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int dp(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int scale(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int scaleSize(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int scaleDimension(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int getScaledSize(Context context, float designSize) {
        return toPx(context, designSize);
    }

    /**
     * Text sizes are design pixels too; the result is for TypedValue.COMPLEX_UNIT_PX.
     */
    public static int scaleTextSize(Context context, float designSize) {
        // Text scales with screen width only, not with the user's font-size setting.
        return toPx(context, designSize);
    }

    public static int getScaledTextSize(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int toTextPx(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int spToPx(Context context, float designSize) {
        return toPx(context, designSize);
    }

    public static int sp2px(Context context, float designSize) {
        return toPx(context, designSize);
    }
}
