/*
 * Builds the whole prompt once in the constructor. The button labels are merged into one list with
 * the destructive ones first, and a Dialog with no title is created. The style then picks which
 * builder lays out the header and buttons inside a vertical root, and finally the window is sized.
 * Each button is a TextView whose click reports its position to the item listener and then
 * dismisses the dialog, which in turn fires the dismiss listener. The setters return this for
 * chaining, while show, isShowing and dismiss pass straight to the dialog.
 */
package com.rensatra.ics.ui.view.alertView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Prompt with a title, a message and buttons, shown as a centred alert or as an action sheet at
 * the bottom. Positions given to the listener: the cancel button is -1, the destructive buttons
 * count from 0 and the other buttons follow them. Not cancelable by back or an outside touch
 * unless setCancelable is called.
 */
public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_OTHER = 0xFF007AFF;
    private static final int COLOR_TITLE = 0xFF333333;
    private static final int COLOR_MESSAGE = 0xFF666666;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    private final Context context;
    private final Dialog dialog;
    private final OnAlertItemClickListener onItemClickListener;
    private OnAlertDismissListener onDismissListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnAlertItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

        // Destructive labels go in first so that a label's list index is its reported position:
        // destructive {"Delete"} and others {"Edit", "Copy"} give Delete 0, Edit 1, Copy 2.
        List<String> items = new ArrayList<>();
        int destructiveCount = 0;
        if (destructive != null) {
            for (String s : destructive) {
                items.add(s);
            }
            // Indexes below destructiveCount get the destructive colour in both builders; with a
            // null destructive array it stays 0.
            destructiveCount = destructive.length;
        }
        if (others != null) {
            for (String s : others) {
                items.add(s);
            }
        }

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The field is read when the dismiss happens, so a listener set through
        // setOnDismissListener after construction is still called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (style == Style.ActionSheet) {
            buildActionSheet(root, title, msg, cancel, items, destructiveCount);
        } else {
            buildAlert(root, title, msg, cancel, items, destructiveCount);
        }
        dialog.setContentView(root);

        // If the dialog has no window, the default size and position are kept.
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the rounded white boxes show their corners.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (style == Style.ActionSheet) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // The alert is four fifths of the screen width. The multiplication is done before
                // the integer division, so 1080 px gives 864 px.
                window.setLayout(context.getResources().getDisplayMetrics().widthPixels * 4 / 5,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    /**
     * Lays the alert out as one rounded box: the header, then a divider and a button row when
     * there is at least one button.
     */
    private void buildAlert(LinearLayout root, String title, String msg, String cancel,
                            List<String> items, int destructiveCount) {
        root.setBackground(roundBox());
        addHeader(root, title, msg);
        // Two buttons side by side, more than two one under another, cancel last.
        int count = items.size() + (cancel != null ? 1 : 0);
        LinearLayout buttons = new LinearLayout(context);
        // Cancel plus one item gives a count of 2 and a horizontal row with cancel on the left.
        // Cancel plus two items gives a count of 3 and a vertical column with cancel at the
        // bottom.
        buttons.setOrientation(count <= 2 ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        if (count <= 2 && cancel != null) {
            addButton(buttons, cancel, -1, COLOR_OTHER, true);
        }
        for (int i = 0; i < items.size(); i++) {
            addButton(buttons, items.get(i), i, i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_OTHER, false);
        }
        if (count > 2 && cancel != null) {
            addButton(buttons, cancel, -1, COLOR_OTHER, true);
        }
        // With no items and no cancel, neither the divider nor the empty row is added, so only the
        // header shows.
        if (count > 0) {
            root.addView(line());
            root.addView(buttons);
        }
    }

    /**
     * Puts the header and items in one rounded box and cancel in a second box below it, all inset
     * 10dp from the screen edges.
     */
    private void buildActionSheet(LinearLayout root, String title, String msg, String cancel,
                                  List<String> items, int destructiveCount) {
        int margin = dp(10);
        root.setPadding(margin, margin, margin, margin);
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(roundBox());
        addHeader(group, title, msg);
        for (int i = 0; i < items.size(); i++) {
            // A divider is added only when something is already in the group, so there is never
            // one on top. If the header is present, it also separates the header from the first
            // button.
            if (group.getChildCount() > 0) {
                group.addView(line());
            }
            addButton(group, items.get(i), i, i < destructiveCount ? COLOR_DESTRUCTIVE : COLOR_OTHER, false);
        }
        root.addView(group);
        if (cancel != null) {
            LinearLayout cancelGroup = new LinearLayout(context);
            cancelGroup.setBackground(roundBox());
            addButton(cancelGroup, cancel, -1, COLOR_OTHER, true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The top margin leaves a gap between the items box and the cancel box.
            params.topMargin = margin;
            root.addView(cancelGroup, params);
        }
    }

    /**
     * An empty or null title or message is skipped. The padding keeps 16dp above and below the
     * block whichever parts are present, with 6dp between title and message.
     */
    private void addHeader(LinearLayout parent, String title, String msg) {
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = text(title, 18, COLOR_TITLE);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setPadding(dp(16), dp(16), dp(16), TextUtils.isEmpty(msg) ? dp(16) : dp(6));
            parent.addView(titleView);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = text(msg, 15, COLOR_MESSAGE);
            msgView.setPadding(dp(16), TextUtils.isEmpty(title) ? dp(16) : 0, dp(16), dp(16));
            parent.addView(msgView);
        }
    }

    /**
     * The listener is called before the dismiss, so the dialog is still showing during
     * onItemClick.
     */
    private void addButton(LinearLayout parent, String label, final int position, int color, boolean bold) {
        TextView button = text(label, 17, color);
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        button.setMinHeight(dp(48));
        button.setPadding(dp(8), dp(12), dp(8), dp(12));
        button.setClickable(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        LinearLayout.LayoutParams params;
        // In a horizontal row each button has width 0 and weight 1, so all buttons share the width
        // equally.
        if (parent.getOrientation() == LinearLayout.HORIZONTAL) {
            params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        } else {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        parent.addView(button, params);
    }

    private TextView text(String s, int sizeSp, int color) {
        TextView view = new TextView(context);
        view.setText(s);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * The divider is 1 raw pixel high, not 1dp.
     */
    private View line() {
        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return line;
    }

    private GradientDrawable roundBox() {
        GradientDrawable box = new GradientDrawable();
        box.setColor(Color.WHITE);
        box.setCornerRadius(dp(10));
        return box;
    }

    /**
     * Adding 0.5 before the cast rounds to the nearest pixel: 10dp at density 2.625 is 26.25 + 0.5
     * = 26.75, giving 26.
     */
    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Back and a touch outside both dismiss the view.
     */
    public AlertView setCancelable(boolean cancelable) {
        // Both back and an outside touch are set together.
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOutsideCancelable(boolean cancelable) {
        // Only the outside touch is changed; back keeps whatever setCancelable last set.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setCancelableOnTouchOutside(boolean cancelable) {
        return setOutsideCancelable(cancelable);
    }

    public AlertView setOnDismissListener(OnAlertDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    /**
     * Dismissing runs the dialog's dismiss listener, so onDismissListener is called here too.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
