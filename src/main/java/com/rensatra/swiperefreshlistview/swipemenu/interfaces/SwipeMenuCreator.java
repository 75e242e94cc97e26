package com.rensatra.swiperefreshlistview.swipemenu.interfaces;

import com.rensatra.swiperefreshlistview.swipemenu.bean.SwipeMenu;

/**
 * Fills the menu that a swiped row reveals.
 */
public interface SwipeMenuCreator {
    /**
     * Add items in the order they should appear, from left to right.
     */
    void create(SwipeMenu menu);
}
