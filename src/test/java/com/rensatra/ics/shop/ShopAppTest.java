package com.rensatra.ics.shop;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.ui.view.EtKeyValueView;

/** Steps the shop tests share: reading list rows and the server's rows, typing into a form row. */
abstract class ShopAppTest extends AppTest {
    /** Rows of a list, without its header and footer views. */
    int rows(String listId) {
        // With header or footer views added, the adapter's count includes them, so they are taken
        // off to leave the data rows.
        ListView list = (ListView) host.find(listId);
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** The text the user sees in a list row (scrolled into view). */
    String row(String listId, int position) {
        ListView list = (ListView) host.find(listId);
        // Position is an adapter position with header views counted. Settling lets the list lay
        // the row out before it is found by its offset from the first visible child.
        list.setSelection(position);
        host.settle(100);
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        return host.textOf(child);
    }

    /** Taps a view of a list row by its id, as the row's own buttons are tapped. */
    void tapInRow(String listId, int position, String id) {
        // Scrolls the row into view first, since only visible rows have child views to tap.
        row(listId, position);
        ListView list = (ListView) host.find(listId);
        View child = list.getChildAt(position - list.getFirstVisiblePosition());
        child.findViewById(host.app().getResources().getIdentifier(id, "id", host.app().getPackageName())).performClick();
        host.settle(300);
    }

    JsonObject stored(String table, String id) {
        return server.store.findBy(table, "id", id);
    }

    /** Types into the input of an EtKeyValueView form row. */
    void fill(String rowId, String text) {
        ((EtKeyValueView) host.find(rowId)).getEditText().setText(text);
    }

    String shown(String id) {
        return host.textOf(host.find(id));
    }
}
