/*
 * Builds the content view of a property payment fragment. It inflates item_property_pay, binds
 * four views into fields, sizes the address text and location icon, and makes the location row
 * open the family management screen. createContentView runs these steps in an order in which each
 * one relies on the step before.
 */
package com.rensatra.ics.ui.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.AddOrDeleteFamilyActivity;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

/***
 * 缴费
 */
@Deprecated
public class PropertyPayFragment extends BaseFragment {

    @BindView(R.id.lv_pay)
    ListView mLvPay;
    @BindView(R.id.ll_location)
    LinearLayout mLlLocation;
    @BindView(R.id.iv_location)
    ImageView mIvLocation;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    private Context mContext;

    private void setListeners() {
        mLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title passed to the started activity is the family_management string
                // resolved from mContext.
                ActivityNavigator.startActivity(mContext, mContext.getString(R.string.family_management), AddOrDeleteFamilyActivity.class);
            }
        });
    }


    private void initViews() {
        applyStyles();
    }

    private void applyStyles() {
        ViewUtils.setTextSize(mTvAddress, TextSizeUtils.getInteger(R.integer.text_content_normal_size));
        // The icon becomes a 36 dp square, converted to pixels for this context's density.
        ViewUtils.setHeight(mIvLocation, DimenUtils.dpToPx(mContext, 36.0F));
        ViewUtils.setWidth(mIvLocation, DimenUtils.dpToPx(mContext, 36.0F));
        // The four margins, 46, 26, 20 and 28 dp, are converted to pixels and passed in the order
        // ViewUtils.setMargins takes them.
        ViewUtils.setMargins(mIvLocation, DimenUtils.dpToPx(mContext, 46.0F), DimenUtils.dpToPx(mContext, 26.0F),
                DimenUtils.dpToPx(mContext, 20.0F), DimenUtils.dpToPx(mContext, 28.0F));
    }


    @Override
    public View createContentView() {
        // mContext must be set first, because the styling and the click handler convert dp with it
        // and start activities from it.
        mContext = getActivity();
        View view = TextSizeUtils.inflate(R.layout.item_property_pay);
        // Binding must precede initViews and setListeners, since both read the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        setListeners();
        return view;
    }

}
