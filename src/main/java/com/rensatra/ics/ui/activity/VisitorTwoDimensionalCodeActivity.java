/*
 * Shows a visitor pass screen with valid time, visiting time and address rows, a hint text and a
 * square image. It only lays the views out. onCreate sets the content and binds views, then
 * initTitleBar calls setupLayout, which sets margins, padding, text sizes and a 346 by 346 dp
 * image size. No row values or image content are filled in here, and share only shows a toast.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class VisitorTwoDimensionalCodeActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.kv_valid_time)
    KeyValueView mKvValidTime;
    @BindView(R.id.kv_visiting_time)
    KeyValueView mKvVisitingTime;
    @BindView(R.id.kv_visitor_address)
    KeyValueView mKvVisitorAddress;
    @BindView(R.id.tv_hint)
    TextView mTvHint;
    @BindView(R.id.iv_two_code)
    ImageView mIvTwoCode;
    @BindView(R.id.ll_two_code)
    LinearLayout mLlTwoCode;

    /**
     * Sets both key and value text to the large content size and applies the given top margin; the
     * other three margins are zero.
     */
    private void setupValueRow(KeyValueView keyValueView, int margin) {
        keyValueView.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        keyValueView.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        LayoutSizer.setViewMargins(keyValueView, 0, margin, 0, 0);
    }

    private void setupLayout() {
        LayoutSizer.setViewMargins(mLlTwoCode, 27, 28, 27, 0);
        LayoutSizer.setViewPadding(mLlTwoCode, 0, 120, 0, 112);
        ViewUtils.setWidth(mIvTwoCode, DimenUtils.dpToPx(context, 346));
        ViewUtils.setHeight(mIvTwoCode, DimenUtils.dpToPx(context, 346));

        // The first two rows get a top margin of 15 and the address row 32, leaving more space
        // above the address.
        setupValueRow(mKvValidTime, 15);
        setupValueRow(mKvVisitingTime, 15);
        setupValueRow(mKvVisitorAddress, 32);
        ViewUtils.setTextSize(mTvHint, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        LayoutSizer.setViewMargins(mTvHint, 0, 15, 0, 0);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setupLayout();
    }

    /**
     * Shows the toast text "分享" (share) and does nothing else.
     */
    public void share(View view) {
        showToast("分享");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_two_dimensional_code);
        // Binding must come before initTitleBar, since setupLayout works on the bound views.
        ButterKnife.bind(this);
        initTitleBar();

    }
}
