package com.rensatra.ics.ui.view.alertView;

/**
 * Button callback of an AlertView: position -1 is the cancel button, the destructive buttons
 * count from 0 and the other buttons follow them.
 */
public interface OnAlertItemClickListener {
    /**
     * The argument is the AlertView, which is dismissed right after this returns.
     */
    void onItemClick(Object o, int position);
}
