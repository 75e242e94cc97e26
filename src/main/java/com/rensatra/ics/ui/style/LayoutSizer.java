/*
 * Static helpers that size and space views in code. Each converts fixed lengths with
 * DimenUtils.toPx, takes text sizes from integer resources through TextSizeUtils, and applies the
 * results through ViewUtils. Methods that take a Context use it for conversion; those without one
 * use TextSizeUtils.getContext() instead. Several entry points are thin aliases that forward to
 * another helper, so changing the target changes every caller of the alias.
 */
package com.rensatra.ics.ui.style;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class LayoutSizer {
    /**
     * 按钮布局
     */
    public static void applyButtonLayout(Context ctx, Button view) {
        // Height 78 and side margins 28 are converted before use; the text size comes from the
        // title-size integer resource.
        ViewUtils.setHeight(view, DimenUtils.toPx(ctx, 78f));
        ViewUtils.setMargins(view, DimenUtils.toPx(ctx, 28f),
                200, DimenUtils.toPx(ctx, 28f), 0);
        ViewUtils.setTextSize(view, TextSizeUtils.getInteger(R.integer.text_title_size));
    }
    /**
     * Gives a setting row height 88, horizontal padding 28, content and hint text at the big
     * content size, and a 28 by 28 arrow with a left margin of 10.
     */
    public static void applySettingItemLayout(Context ctx, SettingItemView view) {
        ViewUtils.setHeight(view, DimenUtils.toPx(ctx, 88f));
        ViewUtils.setPadding(view, DimenUtils.toPx(ctx, 28f),
                    0, DimenUtils.toPx(ctx, 28f), 0);
        view.setContentSize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
        view.setHintSize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
        view.setArrowHeight(DimenUtils.toPx(ctx, 28f));
        view.setArrowWidth(DimenUtils.toPx(ctx, 28f));
        view.setArrowMargin(DimenUtils.toPx(ctx, 10f), 0, 0, 0);
    }
    /**
     * Key and value share one R.color resource id and the big content text size. The key gets an
     * 18 left margin and 24 top and bottom margins, while the value gets the same amounts as
     * padding.
     */
    public static void applyKeyValueLayout(Context ctx, KeyValueView view) {
        view.setKeyColor(R.color.key_value_color);
        view.setValueColor(R.color.key_value_color);
        view.setKeySize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
        view.setValueSize(TextSizeUtils.getInteger(R.integer.text_content_big_size));
        view.setKeyMargin(DimenUtils.toPx(ctx, 18f), DimenUtils.toPx(ctx, 24f), 0, DimenUtils.toPx(ctx, 24f));
        view.setValuePadding(DimenUtils.toPx(ctx, 18f), DimenUtils.toPx(ctx, 24f), 0, DimenUtils.toPx(ctx, 24f));
    }

    /**
     * 应用输入框布局，左边提示，右边输入框
     */
    public static void applyInputLayout(Context ctx, TextView left, EditText right) {
        // This label of width 144 is spaced with padding, which lies inside its bounds, unlike the
        // compact variants below, which use margins outside the view.
        ViewUtils.setWidth(left, DimenUtils.toPx(ctx, 144f));
        ViewUtils.setPadding(left, DimenUtils.toPx(ctx, 50f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 26f));
        ViewUtils.setTextSize(left, TextSizeUtils.getInteger(R.integer.text_content_big_size));

        // The input field is 532 wide and 82 high with normal content text; its padding is 12
        // left, 26 top, 0 right and 18 bottom.
        ViewUtils.setWidth(right, DimenUtils.toPx(ctx, 532f));
        ViewUtils.setHeight(right, DimenUtils.toPx(ctx, 82f));
        ViewUtils.setTextSize(right, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setPadding(right, DimenUtils.toPx(ctx, 12f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 18f));
    }

    /**
     * 应用输入框布局，左边提示，右边按钮
     */
    public static void applyCompactInputLayout(Context ctx, TextView left, EditText right, ImageButton icon) {
        // Uses the same label and field sizes as applyInputLayout, except the label is placed with
        // margins; a 34 by 34 icon button follows with a right margin of 28.
        ViewUtils.setWidth(left, DimenUtils.toPx(ctx, 144f));
        ViewUtils.setMargins(left, DimenUtils.toPx(ctx, 50f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 26f));
        ViewUtils.setTextSize(left, TextSizeUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setWidth(right, DimenUtils.toPx(ctx, 532f));
        ViewUtils.setHeight(right, DimenUtils.toPx(ctx, 82f));
        ViewUtils.setTextSize(right, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setPadding(right, DimenUtils.toPx(ctx, 12f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 18f));

        ViewUtils.setHeight(icon, DimenUtils.toPx(ctx, 34f));
        ViewUtils.setWidth(icon, DimenUtils.toPx(ctx, 34f));
        ViewUtils.setMargins(icon, 0, DimenUtils.toPx(ctx, 24f), DimenUtils.toPx(ctx, 28f), 24);
    }


    /**
     * 应用输入框布局，左边提示，右边输入框
     */
    public static void applyInputWithButtonLayout(Context ctx, TextView left, EditText right, Button button) {
        // The label is 94 wide and the field 412, narrower than the 144 and 532 of
        // applyInputLayout.
        ViewUtils.setWidth(left, DimenUtils.toPx(ctx, 94f));
        ViewUtils.setMargins(left, DimenUtils.toPx(ctx, 50f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 26f));
        ViewUtils.setTextSize(left, TextSizeUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setHeight(right, DimenUtils.toPx(ctx, 82f));
        ViewUtils.setWidth(right, DimenUtils.toPx(ctx, 412f));
        ViewUtils.setTextSize(right, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setPadding(right, DimenUtils.toPx(ctx, 12f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 18f));

        // The button is 56 high with vertical margins 18 and a right margin of 28; its width is
        // not set here.
        ViewUtils.setHeight(button, DimenUtils.toPx(ctx, 56f));
        ViewUtils.setMargins(button, 0, DimenUtils.toPx(ctx, 18f), DimenUtils.toPx(ctx, 28f), DimenUtils.toPx(ctx, 18f));
        ViewUtils.setTextSize(button, 28f);
    }

    /**
     * 应用输入框布局，左边提示，右边按钮
     */
    public static void applyInputWithIconLayout(Context ctx, TextView left, EditText right, ImageButton button) {
        // Differs from applyCompactInputLayout only in the label width, 94 instead of 144.
        ViewUtils.setWidth(left, DimenUtils.toPx(ctx, 94f));
        ViewUtils.setMargins(left, DimenUtils.toPx(ctx, 50f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 26f));
        ViewUtils.setTextSize(left, TextSizeUtils.getInteger(R.integer.text_content_big_size));

        ViewUtils.setWidth(right, DimenUtils.toPx(ctx, 532f));
        ViewUtils.setHeight(right, DimenUtils.toPx(ctx, 82f));
        ViewUtils.setTextSize(right, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        ViewUtils.setPadding(right, DimenUtils.toPx(ctx, 12f),
                DimenUtils.toPx(ctx, 26f), 0, DimenUtils.toPx(ctx, 18f));

        ViewUtils.setHeight(button, DimenUtils.toPx(ctx, 34f));
        ViewUtils.setWidth(button, DimenUtils.toPx(ctx, 34f));
        ViewUtils.setMargins(button, 0, DimenUtils.toPx(ctx, 24f), DimenUtils.toPx(ctx, 28f), 24);
    }

    /**
     * The width and height helpers convert the int argument with the context held by TextSizeUtils
     * rather than a caller's context.
     */
    public static void setViewWidth(View view, int initWidth) {
        ViewUtils.setWidth(view, DimenUtils.toPx(TextSizeUtils.getContext(), initWidth));
    }
    public static void setViewHeight(View view, int initHeight) {
        ViewUtils.setHeight(view, DimenUtils.toPx(TextSizeUtils.getContext(), initHeight));
    }

    /**
     * Each side is converted separately; for example, setViewMargins(v, 28, 0, 28, 0) sets left
     * and right to toPx(28) and top and bottom to toPx(0).
     */
    public static void setViewMargins(View view, int l, int t, int r, int b) {
        ViewUtils.setMargins(view, DimenUtils.toPx(TextSizeUtils.getContext(), l),
                DimenUtils.toPx(TextSizeUtils.getContext(), t),
                DimenUtils.toPx(TextSizeUtils.getContext(), r),
                DimenUtils.toPx(TextSizeUtils.getContext(), b));
    }
    /**
     * Padding counterpart of setViewMargins, with the same per-side conversion.
     */
    public static void setViewPadding(View view, int l, int t, int r, int b) {
        ViewUtils.setPadding(view, DimenUtils.toPx(TextSizeUtils.getContext(), l),
                DimenUtils.toPx(TextSizeUtils.getContext(), t),
                DimenUtils.toPx(TextSizeUtils.getContext(), r),
                DimenUtils.toPx(TextSizeUtils.getContext(), b));
    }

    /**
     * Alias of setViewMargins with no behaviour of its own; setPadding below does the same for
     * setViewPadding.
     */
    public static void setMargins(View view, int l, int t, int r, int b) {
        setViewMargins(view, l, t, r, b);
    }

    public static void setPadding(View view, int l, int t, int r, int b) {
        setViewPadding(view, l, t, r, b);
    }

    /**
     * Both styleButton and setButtonSize forward to applyButtonLayout unchanged.
     */
    public static void styleButton(Context ctx, Button view) {
        applyButtonLayout(ctx, view);
    }

    public static void setButtonSize(Context ctx, Button view) {
        applyButtonLayout(ctx, view);
    }

    /**
     * Sizes a list row: the container is 88 high, the image gets margins 30, 14, 12, 14, the text
     * uses the middle title size, and the check box gets margins 13, 15, 30, 15, all converted
     * through the shared context.
     */
    public static void applyListItemLayout(RelativeLayout con, ImageView img,
                                    TextView content, CheckBox checkBox) {
        ViewUtils.setHeight(con, DimenUtils.toPx(TextSizeUtils.getContext(), 88f));
        ViewUtils.setMargins(img, DimenUtils.toPx(TextSizeUtils.getContext(), 30f),
                DimenUtils.toPx(TextSizeUtils.getContext(), 14f),
                DimenUtils.toPx(TextSizeUtils.getContext(), 12f),
                DimenUtils.toPx(TextSizeUtils.getContext(), 14f));
        ViewUtils.setTextSize(content, TextSizeUtils.getInteger(R.integer.title_middle_text_size));
        ViewUtils.setMargins(checkBox, DimenUtils.toPx(TextSizeUtils.getContext(), 13f),
                DimenUtils.toPx(TextSizeUtils.getContext(), 15f),
                DimenUtils.toPx(TextSizeUtils.getContext(), 30f),
                DimenUtils.toPx(TextSizeUtils.getContext(), 15f));
    }


    /**
     * Same height and text size as applyButtonLayout, but with margins 28, 0, 28, 28 for left,
     * top, right and bottom.
     */
    public static void applyBottomButtonLayout(Context ctx, Button view) {
        ViewUtils.setHeight(view, DimenUtils.toPx(ctx, 78f));
        ViewUtils.setMargins(view, DimenUtils.toPx(ctx, 28f), 0, DimenUtils.toPx(ctx, 28f), DimenUtils.toPx(ctx, 28f));
        ViewUtils.setTextSize(view, TextSizeUtils.getInteger(R.integer.text_title_size));
    }
}
