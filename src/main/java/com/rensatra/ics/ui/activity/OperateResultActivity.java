/*
 * Shows one of two result panels on the same screen, chosen by the "type" string extra.
 * "orderResult" shows the payment panel with the paid amount highlighted. "evaluate", any other
 * non-null value, or a missing extra all show the evaluation panel and size its views. In every
 * case the title bar's right view opens MainActivity and closes this page. onCreate binds the
 * views and wires the title bar before choosing the panel.
 */
package com.rensatra.ics.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/**
 * 类描述：操作结果（评价完成/订单支付结果）
 */

public class OperateResultActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_activity_evaluation_completed_result)
    ImageView mIvCompletedResult;
    @BindView(R.id.tv_activity_evaluation_completed_result)
    TextView mTvCompletedResult;
    @BindView(R.id.tv_activity_evaluation_completed_check_result)
    TextView mTvCompletedCheckResult;

    /**
     * These views belong to the payment result panel, which is only made visible for the
     * "orderResult" type.
     */
    @BindView(R.id.iv_activity_order_success_logo)
    ImageView ivOrderSuccessLogo;
    @BindView(R.id.tv_activity_order_result)
    TextView tvOrderResult;
    @BindView(R.id.tv_activity_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_activity_order_way)
    TextView tvActivityOrderWay;
    @BindView(R.id.tv_activity_order_completed)
    TextView tvOrderCompleted;

    /**
     * These two containers are toggled as a pair, so exactly one of them is visible after a
     * recognised branch runs.
     */
    @BindView(R.id.rl_order_pay_result)
    RelativeLayout rlOrderPayResult;
    @BindView(R.id.ll_comment_result)
    LinearLayout llCommentResult;

    /**
     * 设置评价结果页
     */
    private void setupResultLayout() {
        //结果图标
        ViewUtils.setHeight(mIvCompletedResult, DimenUtils.dip2px(context, 127));
        // The icon is a 127dp square with 136dp above it and 48dp below it.
        ViewUtils.setWidth(mIvCompletedResult, DimenUtils.dip2px(context, 127));
        // Margins are given as left, top, right, bottom, so only the vertical spacing is set here.
        ViewUtils.setMargins(mIvCompletedResult, 0, DimenUtils.dip2px(context, 136), 0, DimenUtils.dip2px(context, 48));
        ViewUtils.setTextSize(mTvCompletedResult, TextSizeUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setTextSize(mTvCompletedCheckResult, TextSizeUtils.getInteger(R.integer.text_title_size));
        ViewUtils.setMargins(mTvCompletedCheckResult, 0, DimenUtils.dip2px(context, 16), 0, 0);

    }

    /**
     * 设置标题栏监听事件
     */
    private void initTitleBarAction() {
        //点击右边文字返回首页
        titleBar.setRightViewOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // MainActivity is started before this page finishes, so pressing back from the
                // home page does not return to this result.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                OperateResultActivity.this.finish();
            }
        });
    }

    @Override
    protected void initTitleBar() {
        // The base title bar setup runs first, then the right-view click listener is attached.
        super.initTitleBar();
        initTitleBarAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_completed);

        //注入
        ButterKnife.bind(this);

        initTitleBar();

        // If the extra is present but its value is null, the switch is skipped and neither panel's
        // visibility is changed here.
        if (getIntent().hasExtra("type")) {
            String type = getIntent().getStringExtra("type");

            if (type != null)
                switch (type) {
                    //评价
                    case "evaluate":
                        rlOrderPayResult.setVisibility(View.GONE);
                        llCommentResult.setVisibility(View.VISIBLE);
                        setupResultLayout();
                        break;

                    //订单支付
                    case "orderResult":
                        titleBar.setMiddleText(getString(R.string.order_finish));

                        rlOrderPayResult.setVisibility(View.VISIBLE);
                        llCommentResult.setVisibility(View.GONE);

                        // A missing amount defaults to 0.0, which shows as "0.0元".
                        double product_count = getIntent().getDoubleExtra("product_count", 0.00);

                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                        spannableStringBuilder.append("支付金额: ");
                        spannableStringBuilder.append(product_count + "元");
                        // The colour span starts at index 5, the space after the colon in the
                        // six-character prefix, and runs to the end. For 12.5 the text is "支付金额:
                        // 12.5元", and " 12.5元" is coloured. SPAN_EXCLUSIVE_INCLUSIVE also colours
                        // any text appended later at the end.
                        spannableStringBuilder.setSpan(new ForegroundColorSpan(TextSizeUtils.getColor(R.color.primaryColor)), 5, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                        tvOrderCount.setText(spannableStringBuilder);

                        break;

                    // An unknown type falls back to the evaluation layout, the same as "evaluate".
                    default:
                        rlOrderPayResult.setVisibility(View.GONE);
                        llCommentResult.setVisibility(View.VISIBLE);
                        //评价完成
                        setupResultLayout();
                        break;
                }

        } else {
            // Without a "type" extra the page behaves as an evaluation result.
            rlOrderPayResult.setVisibility(View.GONE);
            llCommentResult.setVisibility(View.VISIBLE);
            setupResultLayout();
        }
    }
}
