/*
 * The dialog is built once, when build() runs, from the Builder's values, and show() only displays
 * it. The Builder takes the activity and rationale up front and everything else through chained
 * setters. Title and button texts left unset stay null, and the request code stays 0.
 */
package com.rensatra.ics.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Explains that a permission was denied for good and offers to open the app's settings page,
 * where the user can grant it. The settings page is started for a result with the request code.
 */
public class PermissionSettingsDialog {

    private final AlertDialog dialog;

    private PermissionSettingsDialog(final Builder builder) {
        // setCancelable(false) means back or a tap outside can't dismiss it, so the user has to
        // press a button.
        dialog = new AlertDialog.Builder(builder.activity)
                .setTitle(builder.title)
                .setMessage(builder.rationale)
                .setCancelable(false)
                .setPositiveButton(builder.positiveButton, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The package URI aims the settings screen at this app's own detail page.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", builder.activity.getPackageName(), null));
                        // builder.requestCode is read when the button is pressed, not at build,
                        // and the result comes back through the activity's onActivityResult under
                        // that code.
                        builder.activity.startActivityForResult(intent, builder.requestCode);
                    }
                })
                .setNegativeButton(builder.negativeButton, builder.negativeListener)
                .create();
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Activity activity;
        private final String rationale;
        private String title;
        private String positiveButton;
        private String negativeButton;
        private DialogInterface.OnClickListener negativeListener;
        private int requestCode;

        public Builder(Activity activity, String rationale) {
            this.activity = activity;
            this.rationale = rationale;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text) {
            this.positiveButton = text;
            return this;
        }

        /**
         * The listener may be null; the button still closes the dialog.
         */
        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeButton = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        /**
         * Each call makes a new dialog from the builder's current values.
         */
        public PermissionSettingsDialog build() {
            return new PermissionSettingsDialog(this);
        }
    }
}
