/*
 * Puts a key TextView and a value TextView into this LinearLayout and styles them either from XML
 * attributes or through setters. The XML constructor sets defaults first and then overrides them
 * from the styled attribute array, so any attribute left out keeps its default. Most setters only
 * store fields. Stored text, size, colour, padding, margins and sizes are pushed onto the labels
 * during onMeasure, and gravity and background during onLayout. onMeasure measures each label
 * without limits and, unless the parent gives an exact size, bounds this view by the summed label
 * sizes.
 */
package com.rensatra.ics.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.AppResources;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class KeyValueView extends LinearLayout {

    private TextView keyView;
    private TextView valueView;

    /**
     * Key text is kept here and written to keyView on every measure, so setKey shows up on the
     * next layout pass. Value text, by contrast, is written to valueView at once by setValue.
     */
    private CharSequence keyText;

    /**
     * -2 matches WRAP_CONTENT; for any value of zero or less the measured size is used on each
     * measure.
     */
    private int keyWidth = -2;
    private int keyHeight = -2;
    /**
     * The padding and margin arrays stay null until a setter allocates them. While an array is
     * null, measuring skips that step and adds no margin to the reported size.
     */
    private int[] keyPadding;
    private int[] keyMargin;
    private int keyColor = 0xFF000000;
    private Drawable keyDrawable;
    private int keyGravity = Gravity.LEFT;

    private int valueWidth = -2;
    private int valueHeight = -2;
    private CharSequence valueText;
    private int[] valuePadding;
    private int[] valueMargin;
    private int valueColor = 0xFF000000;
    private Drawable valueDrawable;
    private int valueGravity = Gravity.LEFT;

    /**
     * Created in initDefaults and set as this view's params; setWidth and setHeight edit this
     * object directly.
     */
    private AbsListView.LayoutParams layoutParams;

    private Context context;

    /**
     * Text sizes in pixels, applied with COMPLEX_UNIT_PX; the defaults and the size setters get
     * them from DimenUtils.scaleTextSize.
     */
    private int keySizePx;
    private int valueSizePx;

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        createViews(context);
        // Defaults must be set before the attribute reads below, because each read passes the
        // current field as its fallback. initDefaults also replaces the LEFT gravities with
        // CENTER_VERTICAL.
        initDefaults();
        // Attributes are read by index from this styleable array, each index feeding the variable
        // it is assigned to. A missing attribute yields the fallback passed in, which is 0 for
        // padding and margins.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.Styleable.KeyValueView);

        // Key parameters;
        keyText = typedArray.getString(0);
        keyWidth = (int) typedArray.getDimension(13, keyWidth);
        keyHeight = (int) typedArray.getDimension(3, keyHeight);
        keySizePx = (int) typedArray.getDimension(12, keySizePx);
        keyColor = typedArray.getColor(1, keyColor);
        int kPaddingLeft = (int) typedArray.getDimension(9, 0);
        int kPaddingTop = (int) typedArray.getDimension(11, 0);
        int kPaddingRight = (int) typedArray.getDimension(10, 0);
        // The bottom key padding reads its own index, separate from the right padding.
        int kPaddingBottom = (int) typedArray.getDimension(8, 0);
        int kMarginLeft = (int) typedArray.getDimension(5, 0);
        int kMarginTop = (int) typedArray.getDimension(7, 0);
        int kMarginRight = (int) typedArray.getDimension(6, 0);
        int kMarginBottom = (int) typedArray.getDimension(4, 0);
        keyGravity = typedArray.getLayoutDimension(2, keyGravity);

        // Value parameters;
        valueText = typedArray.getString(14);
        valueWidth = (int) typedArray.getDimension(27, valueWidth);
        valueHeight = (int) typedArray.getDimension(17, valueHeight);
        valueSizePx = (int) typedArray.getDimension(26, valueSizePx);
        valueColor = typedArray.getColor(15, valueColor);
        int vPaddingLeft = (int) typedArray.getDimension(23, 0);
        int vPaddingTop = (int) typedArray.getDimension(25, 0);
        int vPaddingRight = (int) typedArray.getDimension(24, 0);
        int vPaddingBottom = (int) typedArray.getDimension(22, 0);
        int vMarginLeft = (int) typedArray.getDimension(19, 0);
        int vMarginTop = (int) typedArray.getDimension(21, 0);
        int vMarginRight = (int) typedArray.getDimension(20, 0);
        int vMarginBottom = (int) typedArray.getDimension(18, 0);
        valueGravity = typedArray.getLayoutDimension(16, valueGravity);

        // The array is recycled once every attribute has been copied out; nothing reads it after
        // this.
        typedArray.recycle();

        setValue(valueText);
        // These setters run with whatever was read, so after XML inflation all four arrays exist,
        // even when every entry is 0.
        setKeyPadding(kPaddingLeft, kPaddingTop, kPaddingRight, kPaddingBottom);
        setKeyMargin(kMarginLeft, kMarginTop, kMarginRight, kMarginBottom);
        setValuePadding(vPaddingLeft, vPaddingTop, vPaddingRight, vPaddingBottom);
        setValueMargin(vMarginLeft, vMarginTop, vMarginRight, vMarginBottom);
    }

    private void initDefaults() {
        layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        setGravity(Gravity.CENTER_VERTICAL);
        // Both text sizes default to DimenUtils.scaleTextSize of 18, the same scaling that
        // setKeySize and setValueSize use.
        keySizePx = DimenUtils.scaleTextSize(context, 18f);
        valueSizePx = DimenUtils.scaleTextSize(context, 18f);
        keyGravity = Gravity.CENTER_VERTICAL;
        valueGravity = Gravity.CENTER_VERTICAL;
    }

    /**
     * This constructor reads no attributes, so the padding and margin arrays stay null until a
     * setter fills them.
     */
    public KeyValueView(Context context) {
        super(context);
        this.context = context;
        createViews(context);
        initDefaults();
    }

    /**
     * Pushes every key setting onto keyView and returns its outer size, width first and then
     * height, with margins included.
     */
    private int[] measureKey() {
        keyView.setText(keyText);

        // Size;
        keyView.setTextSize(TypedValue.COMPLEX_UNIT_PX, keySizePx);

        // Color;
        keyView.setTextColor(keyColor);

        // Padding;
        if (keyPadding != null) {
            keyView.setPadding(keyPadding[0], keyPadding[1], keyPadding[2], keyPadding[3]);
        }

        // Margin;
        if (keyMargin != null) {
            ViewUtils.setMargins(keyView, keyMargin[0], keyMargin[1], keyMargin[2], keyMargin[3]);
        }

        // Any width or height of zero or less written here leaves the view at its measured size.
        ViewUtils.setWidth(keyView, keyWidth);
        ViewUtils.setHeight(keyView, keyHeight);

        // An UNSPECIFIED spec of 0 lets the label report its natural size without any parent
        // limit.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        keyView.measure(spec, spec);

        // Size holder;
        int kWidth = keyWidth > 0 ? keyWidth : keyView.getMeasuredWidth();
        int kHeight = keyHeight > 0 ? keyHeight : keyView.getMeasuredHeight();

        return new int[]{
                keyMargin != null ? kWidth + keyMargin[0] + keyMargin[2] : kWidth,
                keyMargin != null ? kHeight + keyMargin[1] + keyMargin[3] : kHeight
        };
    }

    private void applyKeyStyle() {
        keyView.setGravity(keyGravity);
        if (keyDrawable != null) {
            keyView.setBackgroundDrawable(keyDrawable);
        }
    }

    /**
     * Works like measureKey but leaves the text alone, since setValue writes it at once. It also
     * applies width and height after measuring rather than before.
     */
    private int[] measureValue() {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSizePx);
        valueView.setTextColor(valueColor);

        // Padding;
        if (valuePadding != null) {
            valueView.setPadding(valuePadding[0], valuePadding[1], valuePadding[2], valuePadding[3]);
        }

        // Margin;
        if (valueMargin != null) {
            ViewUtils.setMargins(valueView, valueMargin[0], valueMargin[1], valueMargin[2], valueMargin[3]);
        }

        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        valueView.measure(spec, spec);

        // Size holder;
        int vWidth = valueWidth > 0 ? valueWidth : valueView.getMeasuredWidth();

        int vHeight = valueHeight > 0 ? valueHeight : valueView.getMeasuredHeight();

        // Unlike the key, the resolved size is written back to valueView. A non-positive
        // valueWidth therefore gives the view a fixed pixel width equal to this pass's measurement
        // rather than wrap content, and LinearLayout then uses that in its own pass.
        ViewUtils.setWidth(valueView, vWidth);
        ViewUtils.setHeight(valueView, vHeight);

        return new int[]{
                valueMargin != null ? vWidth + valueMargin[0] + valueMargin[2] : vWidth,
                valueMargin != null ? vHeight + valueMargin[1] + valueMargin[3] : vHeight
        };
    }

    private void applyValueStyle() {
        valueView.setGravity(valueGravity);
        if (valueDrawable != null) {
            valueView.setBackgroundDrawable(valueDrawable);
        }
    }

    /**
     * The key is added first, so it is the first child and leads in the layout order.
     */
    public void createViews(Context context) {
        keyView = new TextView(context);
        valueView = new TextView(context);

        addView(keyView);
        addView(valueView);
    }

    public TextView getKeyView() {
        return keyView;
    }

    public String getValueText() {
        return valueView != null ? valueView.getText().toString() : null;
    }

    public TextView getValueView() {
        return valueView;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Gravity and background are reapplied on every layout, before LinearLayout places the
        // children, so setter changes to them show on the next pass.
        applyKeyStyle();
        applyValueStyle();
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        // Both labels are measured first, because their summed outer sizes form the bound used
        // below.
        int[] kRect = measureKey();
        int[] vRect = measureValue();

        // For UNSPECIFIED or AT_MOST, the width becomes AT_MOST the sum of both outer widths; for
        // example, a key of 140 plus a value of 200 gives 340. The parent's own AT_MOST figure is
        // replaced, and EXACTLY passes through unchanged.
        if (wMode == MeasureSpec.UNSPECIFIED || wMode == MeasureSpec.AT_MOST) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(kRect[0] + vRect[0], MeasureSpec.AT_MOST);
        }

        // Heights are summed the same way; for example, 40 + 40 gives an AT_MOST bound of 80, and
        // LinearLayout's measure then settles the actual height within it.
        if (hMode == MeasureSpec.UNSPECIFIED || hMode == MeasureSpec.AT_MOST) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(kRect[1] + vRect[1], MeasureSpec.AT_MOST);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Changes the params object from initDefaults without requesting a layout, so the new size
     * takes effect on a later layout pass.
     */
    public void setHeight(int height) {
        layoutParams.height = height;
    }

    public void setKey(CharSequence text) {
        keyText = text;
    }

    public void setKeyColor(int color) {
        keyColor = color;
    }

    public void setKeyDrawable(Drawable drawable) {
        keyDrawable = drawable;
    }

    public void setKeyGravity(int gravity) {
        keyGravity = gravity;
    }

    public void setKeyHeight(int height) {
        keyHeight = height;
    }

    /**
     * The array is created on first use and reused afterwards, so each call overwrites all four
     * entries.
     */
    public void setKeyMargin(int left, int top, int right, int bottom) {
        if (keyMargin == null) {
            keyMargin = new int[4];
        }
        keyMargin[0] = left;
        keyMargin[1] = top;
        keyMargin[2] = right;
        keyMargin[3] = bottom;
    }

    public void setKeyPadding(int left, int top, int right, int bottom) {
        if (keyPadding == null) {
            keyPadding = new int[4];
        }
        keyPadding[0] = left;
        keyPadding[1] = top;
        keyPadding[2] = right;
        keyPadding[3] = bottom;
    }

    /**
     * The size passes through DimenUtils.scaleTextSize before it is stored, so callers pass an
     * unscaled size, as initDefaults does with 18.
     */
    public void setKeySize(float size) {
        keySizePx = DimenUtils.scaleTextSize(context, size);
    }

    public void setKeyWidth(int width) {
        keyWidth = width;
    }

    /**
     * Sets only the view's text; valueText keeps its earlier content.
     */
    public void setValue(int resId) {
        valueView.setText(resId);
    }

    public void setValue(CharSequence text) {
        valueText = text;
        valueView.setText(text);
    }

    public void setValueColor(int color) {
        valueColor = color;
    }

    public void setValueGravity(int gravity) {
        valueGravity = gravity;
    }

    public void setValueHeight(int height) {
        valueHeight = height;
    }

    public void setValueMargin(int left, int top, int right, int bottom) {
        if (valueMargin == null) {
            valueMargin = new int[4];
        }
        valueMargin[0] = left;
        valueMargin[1] = top;
        valueMargin[2] = right;
        valueMargin[3] = bottom;
    }

    public void setValuePadding(int left, int top, int right, int bottom) {
        if (valuePadding == null) {
            valuePadding = new int[4];
        }
        valuePadding[0] = left;
        valuePadding[1] = top;
        valuePadding[2] = right;
        valuePadding[3] = bottom;
    }

    public void setValueSize(float size) {
        valueSizePx = DimenUtils.scaleTextSize(context, size);
    }

    public void setValueWidth(int width) {
        valueWidth = width;
    }

    public void setValuewDrawable(Drawable drawable) {
        valueDrawable = drawable;
    }

    public void setWidth(int width) {
        layoutParams.width = width;
    }
}
