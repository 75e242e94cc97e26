package com.rensatra.swiperefreshlistview.swipemenu.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a swiped row reveals, left to right.
 */
public class SwipeMenu {

    /**
     * The order of adding is the left-to-right order. Duplicates and nulls are kept as given.
     */
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    /**
     * Returns the live list, not a copy, so changes made through it reach the menu.
     */
    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }
}
