/*
 * Shows a static about-us screen. onCreate inflates the layout, binds views with ButterKnife and
 * then calls initTitleBar. After the base setup, initTitleBar pads the message text and sets its
 * size. Binding has to come first because the override reads the bound TextView.
 */
package com.rensatra.ics.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_activity_about_us_msg)
    TextView mTvActivityAboutUsMsg;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // Pads the message 28dp left and right and 18dp top and bottom. DimenUtils converts each
        // value to pixels for the device density.
        ViewUtils.setPadding(mTvActivityAboutUsMsg, DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 18), DimenUtils.dpToPx(context, 28), DimenUtils.dpToPx(context, 18));
        ViewUtils.setTextSize(mTvActivityAboutUsMsg, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        // Must run before initTitleBar, which uses mTvActivityAboutUsMsg; otherwise that field is
        // still null.
        ButterKnife.bind(this);
        initTitleBar();
    }
}
