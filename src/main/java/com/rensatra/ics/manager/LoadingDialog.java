/*
 * Shows at most one blocking "processing" dialog through a shared static ProgressDialog.
 */
package com.rensatra.ics.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 处理中显示的dialog
 */
public class LoadingDialog {

    private static ProgressDialog dialog;

    /**
     * 隐藏Dialog
     */
    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * 显示Dialog
     */
    public static void show(Context context) {
        // Any earlier dialog is dismissed first, so only the newest one stays on screen.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setTitle("请稍后");
        dialog.setMessage("处理中……");
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key means the dialog closes only through dismiss(), and
                // outside touches are ignored too.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        dialog.show();
    }
}
