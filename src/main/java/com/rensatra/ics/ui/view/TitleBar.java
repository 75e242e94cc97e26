/*
 * Builds a title bar from code-made child views: a back text on the left, a centred single-line
 * title, and a right group holding a text and an image. The constructor creates the children first
 * and then applies the layout attributes through the public setters. The back view finds the
 * hosting activity through any context wrappers and calls onBackPressed. The right view's click
 * can come from android:onClick, resolved by name via MethodClickListener, or from
 * setRightViewOnClickListener. Layout helpers change the padding, margin and image size of the
 * side views after creation.
 */
package com.rensatra.ics.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensatra.ics.ui.listener.MethodClickListener;

/**
 * Title bar of a screen: a back view on the left, the title in the middle and an optional right
 * view made of a text and an image. From the layout it reads android:text (title), android:hint
 * (right text), android:src (right image) and android:onClick (the method the right view calls;
 * the bar itself stays unclickable).
 */
public class TitleBar extends RelativeLayout {

    /**
     * The getX indexes used in the constructor are positions in this array: 0 src, 1 text, 2 hint,
     * 3 onClick.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text,
            android.R.attr.hint, android.R.attr.onClick};

    private TextView leftView;
    private TextView middleView;
    private LinearLayout rightView;
    private TextView rightTextView;
    private ImageView rightImageView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The child views must exist before the attributes are applied, because the setters below
        // write into them.
        createViews(context);

        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        CharSequence title = a.getText(1);
        CharSequence rightText = a.getText(2);
        Drawable rightImage = a.getDrawable(0);
        String rightMethod = a.getString(3);
        // All values are read before the TypedArray is recycled; reading it afterwards is not
        // allowed.
        a.recycle();

        if (title != null) {
            middleView.setText(title);
        }
        if (rightText != null) {
            setRightText(rightText.toString());
        }
        if (rightImage != null) {
            // The right image stays GONE unless android:src was given.
            rightImageView.setImageDrawable(rightImage);
            rightImageView.setVisibility(VISIBLE);
        }
        if (rightMethod != null) {
            // View's constructor made the whole bar call the method; only the right view does.
            setOnClickListener(null);
            setClickable(false);
            // MethodClickListener looks up the method on the right view's context at the first
            // click. A missing method then fails with IllegalStateException.
            setRightViewOnClickListener(new MethodClickListener(rightView, rightMethod));
        }
    }

    private void createViews(Context context) {
        leftView = new TextView(context);
        // This default back label is set here and is not read from any attribute.
        leftView.setText("返回");
        leftView.setGravity(Gravity.CENTER);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext may be a wrapper such as a themed context, so the activity is
                // searched for.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    // With no activity in the chain, the back click does nothing.
                    activity.onBackPressed();
                }
            }
        });
        // Full height makes the whole left edge of the bar tappable for back.
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);

        middleView = new TextView(context);
        middleView.setGravity(Gravity.CENTER);
        middleView.setSingleLine(true);
        middleView.setEllipsize(TextUtils.TruncateAt.END);
        middleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams middleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The title is centred on the whole bar, not in the space between the side views, and a
        // long title is cut with an ellipsis.
        middleParams.addRule(CENTER_IN_PARENT);
        addView(middleView, middleParams);

        rightView = new LinearLayout(context);
        rightView.setOrientation(LinearLayout.HORIZONTAL);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightTextView = new TextView(context);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // The right text and image start hidden, so a bar without them shows nothing on the right.
        rightTextView.setVisibility(GONE);
        rightView.addView(rightTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rightImageView = new ImageView(context);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rightImageView.setVisibility(GONE);
        rightView.addView(rightImageView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);
    }

    private static Activity findActivity(Context context) {
        // Walks down through base contexts until it finds an Activity. It returns null once it
        // reaches a context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setMiddleText(String text) {
        middleView.setText(text);
    }

    /**
     * An empty text hides the right text view.
     */
    public void setRightText(String text) {
        rightTextView.setText(text);
        // A null text also counts as empty, so the view is hidden for both null and "".
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightViewOnClickListener(OnClickListener listener) {
        rightView.setOnClickListener(listener);
    }

    /**
     * Turns the right view's clicks off and on, e.g. while a submit is running.
     */
    public void setRightViewClickable(boolean clickable) {
        // Only the right container is changed; its text and image children keep their own state.
        rightView.setClickable(clickable);
        rightView.setEnabled(clickable);
    }

    public void setLeftViewPadding(int left, int top, int right, int bottom) {
        leftView.setPadding(left, top, right, bottom);
    }

    public void setRightViewPadding(int left, int top, int right, int bottom) {
        rightView.setPadding(left, top, right, bottom);
    }

    public void setRighViewMargin(int left, int top, int right, int bottom) {
        // The cast holds because createViews added rightView with RelativeLayout params. Setting
        // them back again triggers a new layout.
        LayoutParams params = (LayoutParams) rightView.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        rightView.setLayoutParams(params);
    }

    public void setRightImageWidth(int width) {
        // The right image was added with LinearLayout params, so this cast holds. The width is in
        // pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
        params.width = width;
        rightImageView.setLayoutParams(params);
    }

    public void setRightImageHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImageView.getLayoutParams();
        // The height is in pixels, and the image still scales with FIT_CENTER inside the new box.
        params.height = height;
        rightImageView.setLayoutParams(params);
    }
}
