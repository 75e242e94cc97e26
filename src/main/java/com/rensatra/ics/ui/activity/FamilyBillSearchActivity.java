/*
 * Search screen for family bills with a keyword history kept in FamilyBillDbHelper and mirrored as
 * a stack of TextViews in historyLayout. onCreate must find the views before initHistory, because
 * loading history adds rows to historyLayout, and before bindListeners. Submitting a keyword or
 * tapping a history row opens SearchResultActivity with the keyword and the "type" extra forwarded
 * from this screen's own Intent. Clearing history empties both the on-screen rows and the store.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensatra.ics.R;
import com.rensatra.ics.db.FamilyBillDbHelper;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

public class FamilyBillSearchActivity extends BaseActivity {

    private TextView clearHistoryButton;
    private LinearLayout historyLayout;
    private EditText keyInput;
    private ImageView clearButton;
    private FamilyBillDbHelper historyStore;
    /**
     * Keyword of the previous submit during this screen's life; it starts empty. search skips
     * storing a keyword equal to it, so only back-to-back repeats are skipped: a, a stores once,
     * while a, b, a stores three times.
     */
    private String lastKeyword = "";

    /**
     * 初始化历史记录
     */
    private void initHistory() {
        TextView title = (TextView) this.findViewById(R.id.search_title);
        title.setText(this.getString(R.string.family_bill_search));
        this.historyStore = new FamilyBillDbHelper(this);
        loadHistory();
    }

    /**
     * 添加一条历史记录
     *
     * @param text history key
     */
    private void addHistoryItem(String text) {
        TextView historyItem = new TextView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the padding below is in raw pixels, not dp.
        historyItem.setLayoutParams(new LinearLayout.LayoutParams(-1,
                -2));
        historyItem.setPadding(40, 20, 10, 20);
        historyItem.setBackgroundColor(Color.WHITE);
        historyItem.setText(text);

        historyItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A row's own text is the keyword, so tapping a row searches that keyword again
                // without touching the store.
                String value = ((TextView) v).getText().toString();
                if (value != null && !value.equals("")) {
                    Intent activity = new Intent(FamilyBillSearchActivity.this,
                            SearchResultActivity.class);
                    activity.putExtra("keyword", value);
                    activity.putExtra("type",
                            getIntent().getStringExtra("type"));

                    startActivity(activity);
                }
            }
        });

        TextView line = new TextView(this);
        line.setLayoutParams(new LinearLayout.LayoutParams(-1, 1));
        line.setBackgroundColor(Color.parseColor("#EBEBEB"));

        // Each row goes to index 0 and its 1px divider to index 1, so the newest row sits on top
        // with its divider under it.
        historyLayout.addView(historyItem, 0);
        historyLayout.addView(line, 1);
    }

    /**
     * 加载历史记录
     */
    private void loadHistory() {
        // Because each row is prepended, the last keyword returned by getKeywords ends up at the
        // top.
        for (String item : historyStore.getKeywords()) {
            addHistoryItem(item);
        }

        historyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 根据ID获取控件
     */
    private void findViews() {
        keyInput = (EditText) this.findViewById(R.id.search_key);
        clearButton = (ImageView) this.findViewById(R.id.search_clear);
        historyLayout = (LinearLayout) this.findViewById(R.id.search_history);
        clearHistoryButton = (TextView) this
                .findViewById(R.id.search_history_clear);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        keyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the field has text.
                if (s.length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                keyInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        clearHistoryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both the views and the store are emptied, and the list stays hidden until the
                // next search makes it visible again.
                historyLayout.removeAllViews();
                historyLayout.setVisibility(View.GONE);
                historyStore.clear();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_search);

        this.findViews();

        this.initHistory();

        this.bindListeners();
    }

    public void search(View v) {
        // History is made visible again even for an empty keyword, which undoes an earlier
        // clear-history hide.
        historyLayout.setVisibility(View.VISIBLE);
        String value = keyInput.getText().toString();
        // An empty keyword only shows a toast; the field is not cleared and nothing is stored.
        if (value == null || "".equals(value)) {
            this.showToastResource(R.string.please_input_key_word, 1);

            return;
        }

        // The new keyword is written to the store and shown at the top of the on-screen list.
        keyInput.setText("");
        clearButton.setVisibility(View.GONE);

        if (!lastKeyword.equals(value)) {
            historyStore.add(value);
            addHistoryItem(value);
        }

        lastKeyword = value;

        Intent activity = new Intent(FamilyBillSearchActivity.this,
                SearchResultActivity.class);
        activity.putExtra("keyword", value);
        // "type" is passed on unchanged and is null when the launching Intent has none.
        activity.putExtra("type", getIntent().getStringExtra("type"));

        startActivity(activity);

    }

}
