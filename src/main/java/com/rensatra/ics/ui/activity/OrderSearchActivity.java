/*
 * onCreate loads the saved keywords into the history list and wires the clear button. search
 * validates the typed keyword, stores it and its view once, and opens the results. A history
 * item's tap opens the results directly, without storing anything. Clearing empties both the views
 * and MyOrderDbHelper.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.db.MyOrderDbHelper;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

/**
 * Keyword search for orders, opened from MyOrderActivity's title bar, with its keyword history
 * kept in MyOrderDbHelper. It opens SearchResultActivity with only the "keyword" extra; no "type"
 * makes that screen list orders.
 */
public class OrderSearchActivity extends BaseActivity {
    private EditText keyInput;
    private LinearLayout historyLayout;
    private MyOrderDbHelper historyStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ((TextView) findViewById(R.id.search_title)).setText("订单搜索");
        keyInput = (EditText) findViewById(R.id.search_key);
        historyLayout = (LinearLayout) findViewById(R.id.search_history);
        historyStore = new MyOrderDbHelper(this);
        // addHistoryItem inserts at index 0, so this loop reverses the stored order. The last
        // keyword returned by getKeywords ends up on top.
        for (String keyword : historyStore.getKeywords()) {
            addHistoryItem(keyword);
        }
        findViewById(R.id.search_history_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the views and the store are cleared, so the history stays empty after the
                // screen is reopened.
                historyLayout.removeAllViews();
                historyStore.clear();
            }
        });
    }

    /**
     * Shows a past keyword at the top of the history; a tap searches it again.
     */
    private void addHistoryItem(final String keyword) {
        TextView historyItem = new TextView(this);
        // setPadding takes pixels, so the item spacing varies with screen density.
        historyItem.setPadding(40, 20, 10, 20);
        historyItem.setText(keyword);
        historyItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showResult(keyword);
            }
        });
        // Index 0 puts the newest keyword above the older ones.
        historyLayout.addView(historyItem, 0);
    }

    public void search(View v) {
        // The text is trimmed first, so input of only spaces counts as empty and gets the toast
        // instead of a search.
        String keyword = keyInput.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToastResource(R.string.please_input_key_word, 1);
            return;
        }
        // The input is emptied before the result screen opens, so coming back shows a blank search
        // box.
        keyInput.setText("");
        // The check reads the store again, so a repeated keyword is neither stored nor shown
        // twice. It is still searched.
        if (!historyStore.getKeywords().contains(keyword)) {
            historyStore.add(keyword);
            addHistoryItem(keyword);
        }
        showResult(keyword);
    }

    /**
     * Only "keyword" is set; with no "type" extra, SearchResultActivity lists orders.
     */
    private void showResult(String keyword) {
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }
}
