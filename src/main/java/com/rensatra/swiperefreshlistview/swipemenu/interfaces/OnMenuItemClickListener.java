package com.rensatra.swiperefreshlistview.swipemenu.interfaces;

import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;

/**
 * Called when a menu item of a swiped row is tapped: the row's adapter position, its menu and
 * the item's index in that menu.
 */
public interface OnMenuItemClickListener {
    /**
     * The index follows the order in which items were added to the menu.
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index);
}
