/*
 * Shows the detail screen for one message. onCreate inflates the layout, binds the annotated views
 * with ButterKnife and then calls initTitleBar. This class extends initTitleBar so that, after the
 * base setup, it sets text sizes and margins on the title and on the editor and publish-time rows.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.kv_editor)
    KeyValueView mKvEditor;
    @BindView(R.id.kv_publish_time)
    KeyValueView mKvPublishTime;
    @BindView(R.id.activity_message_detail)
    LinearLayout mActivityMessageDetail;

    /**
     * Sizes come from integer resources through TextSizeUtils; both rows use the label size for
     * key and value, but only the title and editor row get new margins.
     */
    private void applyTextStyles() {
        ViewUtils.setTextSize(mTvTitle, TextSizeUtils.getTextSize(R.integer.text_title_big_size));
        mKvEditor.setKeySize(TextSizeUtils.getTextSize(R.integer.label_text_size));
        mKvEditor.setValueSize(TextSizeUtils.getTextSize(R.integer.label_text_size));
        mKvPublishTime.setKeySize(TextSizeUtils.getTextSize(R.integer.label_text_size));
        mKvPublishTime.setValueSize(TextSizeUtils.getTextSize(R.integer.label_text_size));
        LayoutSizer.setViewMargins(mTvTitle, 0, 20, 0, 20);
        LayoutSizer.setViewMargins(mKvEditor, 0, 0, 20, 12);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Runs here instead of in onCreate so that styling follows the base title-bar setup; it
        // still depends on onCreate binding the views first.
        applyTextStyles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_detail);
        // Must come before initTitleBar, because applyTextStyles reads the bound fields, which
        // stay null until binding.
        ButterKnife.bind(this);
        initTitleBar();
    }

}
