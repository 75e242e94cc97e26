/*
 * Builds its only content, a padded text button, in the constructor. A click reaches the context
 * only if that context implements DeleteListener; otherwise it does nothing. The click does not
 * dismiss the dialog.
 */
package com.rensatra.ics.ui.view.recorder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Small dialog with one "删除" button, shown over a long-pressed recording. The button calls
 * onDelete on the context it was made with, which must implement DeleteListener.
 */
public class RecorderDeleteDialog extends Dialog {

    public interface DeleteListener {
        void onDelete();
    }

    public RecorderDeleteDialog(final Context context, int themeResId) {
        super(context, themeResId);
        TextView deleteView = new TextView(context);
        deleteView.setText("删除");
        deleteView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        deleteView.setTextColor(Color.WHITE);
        deleteView.setBackgroundColor(0xFF444444);
        deleteView.setGravity(Gravity.CENTER);
        // The 12dp are truncated to pixels, and the sides get twice as much: at density 2, 24 px
        // top and bottom and 48 px left and right.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        deleteView.setPadding(padding * 2, padding, padding * 2, padding);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instanceof check lets any other context be used without a
                // ClassCastException.
                if (context instanceof DeleteListener) {
                    ((DeleteListener) context).onDelete();
                }
            }
        });
        setContentView(deleteView);
    }
}
