package com.rensatra.ics.ui.view.alertView;

/**
 * Called with the AlertView once it has been dismissed, by a button, back or an outside touch.
 */
public interface OnAlertDismissListener {
    /**
     * The argument is the AlertView, typed as Object; callers cast it back.
     */
    void onDismiss(Object o);
}
