package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;

/**
 * Keyword search for orders, opened from MyOrderActivity's title bar. It opens
 * SearchResultActivity with only the "keyword" extra; no "type" makes that screen list orders.
 */
public class OrderSearchActivity extends BaseActivity {
    private EditText etKey;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        if (titleBar != null) {
            titleBar.setMiddleText("订单搜索");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);
        initTitleBar();
        etKey = (EditText) findViewById(R.id.et_order_search_key);
        findViewById(R.id.btn_order_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search();
            }
        });
    }

    private void search() {
        String keyword = etKey.getText().toString().trim();
        if (keyword.isEmpty()) {
            showToastResource(R.string.please_input_key_word, 1);
            return;
        }
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }
}
