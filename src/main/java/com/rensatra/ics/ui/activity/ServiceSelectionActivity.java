/*
 * Shows two rows, one for returning goods and one for a refund, and sizes the parts of both rows
 * the same way. Tapping either row opens ReturnGoodsActivity. onCreate sets the layout, binds
 * views with ButterKnife, styles both rows through initTitleBar and then makes this activity the
 * click listener. Both rows pass on the 'object' serializable extra this activity was started
 * with; only the string passed along differs.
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
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

public class ServiceSelectionActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_return_money)
    ImageView mIvReturnMoney;
    @BindView(R.id.iv_right_arrow1)
    ImageView mIvRightArrow1;
    @BindView(R.id.iv_return_goods)
    ImageView mIvReturnGoods;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.ll_return_goods)
    LinearLayout mLlReturnGoods;
    @BindView(R.id.ll_return_money)
    LinearLayout mLlReturnMoney;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_return_goods)
    TextView mTvReturnGoods;
    @BindView(R.id.tv_return_goods_message)
    TextView mTvReturnGoodsMessage;
    @BindView(R.id.tv_return_money)
    TextView mTvReturnMoney;
    @BindView(R.id.tv_return_money_message)
    TextView mTvReturnMoneyMessage;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.v_split1)
    View mVSplit1;

    /**
     * Sizes one row: the split view's height, the icon's square size and margins, the title and
     * hint text sizes, and the arrow's square size and margins. Sizes go through
     * DimenUtils.getScaledSize, while margins go to LayoutSizer as raw numbers.
     */
    private void applyItemStyle(View split, ImageView icon, TextView titleText, TextView hint, ImageView arrow) {
        ViewUtils.setHeight(split, DimenUtils.getScaledSize(context, 30.0F));

        // Icon
        ViewUtils.setWidth(icon, DimenUtils.getScaledSize(context, 72.0F));
        ViewUtils.setHeight(icon, DimenUtils.getScaledSize(context, 72.0F));
        ViewUtils.setTextSize(titleText, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(hint, TextSizeUtils.getTextSize(R.integer.text_hint_size));
        LayoutSizer.setViewMargins(icon, 28, 38, 16, 38);

        // Arrow
        ViewUtils.setWidth(arrow, DimenUtils.getScaledSize(context, 28.0F));
        ViewUtils.setHeight(arrow, DimenUtils.getScaledSize(context, 28.0F));
        LayoutSizer.setViewMargins(arrow, 0, 0, 20, 0);
    }

    @Override
    protected void initTitleBar() {
        // Runs after ButterKnife.bind in onCreate. The row views are null before binding, so
        // styling here depends on that order.
        super.initTitleBar();
        applyItemStyle(mVSplit, mIvReturnGoods, mTvReturnGoods, mTvReturnGoodsMessage, mIvRightArrow);
        applyItemStyle(mVSplit1, mIvReturnMoney, mTvReturnMoney, mTvReturnMoneyMessage, mIvRightArrow1);
    }

    /**
     * Both rows share this activity as their listener, and onClick tells them apart by view id.
     */
    private void bindClickListeners() {
        mLlReturnGoods.setOnClickListener(this);
        mLlReturnMoney.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_selection);
        ButterKnife.bind(this);
        initTitleBar();
        bindClickListeners();
    }

    @Override
    public void onClick(View v) {
        // Ids other than the two rows do nothing. Both cases start the same activity with the same
        // extra, so the two calls differ only in the string resource.
        switch (v.getId()) {
            case R.id.ll_return_goods:
                ActivityNavigator.start(context, getString(R.string.application_for_return),
                        getIntent().getSerializableExtra("object"),
                        ReturnGoodsActivity.class);
                break;
            case R.id.ll_return_money:
                ActivityNavigator.start(context, getString(R.string.apply_for_a_refund),
                        getIntent().getSerializableExtra("object"),
                        ReturnGoodsActivity.class);
                break;
        }
    }
}
