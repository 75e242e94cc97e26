/*
 * Callback reporting that the item at position became checked or unchecked.
 */
package com.rensatra.ics.ui.listener;

/**
 * 项目监听器
 */
public interface OnItemCheckedListener {
    void onItemChecked(int position, boolean checked);
}
