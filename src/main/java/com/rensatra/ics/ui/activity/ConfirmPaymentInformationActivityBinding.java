/*
 * Binds the payment confirmation screen into its activity: a TitleBar, the payment icon, name and
 * amount, a detail LinearLayout, the pay Button, two divider views, and a group of views for the
 * finished payment and property info. The constructor resolves all sixteen ids at once, so every
 * one must exist in the layout. Unbind clears the same sixteen fields and may run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

public class ConfirmPaymentInformationActivityBinding<T extends ConfirmPaymentInformationActivity> implements Unbinder {
    protected T target;

    public ConfirmPaymentInformationActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mIvPayIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_icon, "field 'mIvPayIcon'", ImageView.class);
        target.mTvPayName = finder.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvPayName'", TextView.class);
        target.mTvPayMoney = finder.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'mTvPayMoney'", TextView.class);
        target.mLlPaymentDetail = finder.findRequiredViewAsType(source, R.id.ll_payment_detail, "field 'mLlPaymentDetail'", LinearLayout.class);
        target.mBtnPayImmediately = finder.findRequiredViewAsType(source, R.id.btn_pay_immediately, "field 'mBtnPayImmediately'", Button.class);
        // The dividers use findRequiredView, which returns a plain View with no class check. Any
        // view type with id v_split or v_split1 satisfies it, and only a missing id throws.
        target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
        target.mVSplit1 = finder.findRequiredView(source, R.id.v_split1, "field 'mVSplit1'");
        // The views from here down describe the finished payment and property details. This
        // binding decides nothing about them beyond requiring each id to be present.
        target.ivPayFinishIcon = finder.findRequiredViewAsType(source, R.id.iv_pay_finish_icon, "field 'ivPayFinishIcon'", ImageView.class);
        target.tvPayFinishName = finder.findRequiredViewAsType(source, R.id.tv_pay_finish_name, "field 'tvPayFinishName'", TextView.class);
        target.ivFinishProperty = finder.findRequiredViewAsType(source, R.id.iv_finish_property, "field 'ivFinishProperty'", ImageView.class);
        target.tvPropertyInfo = finder.findRequiredViewAsType(source, R.id.tv_property_info, "field 'tvPropertyInfo'", TextView.class);
        target.tvPropertyUnitTitle = finder.findRequiredViewAsType(source, R.id.tv_property_unit_title, "field 'tvPropertyUnitTitle'", TextView.class);
        target.tvPropertyUnit = finder.findRequiredViewAsType(source, R.id.tv_property_unit, "field 'tvPropertyUnit'", TextView.class);
        target.llPropertyInfo = finder.findRequiredViewAsType(source, R.id.ll_property_info, "field 'llPropertyInfo'", LinearLayout.class);
        // rlFinishPropertyInfo is requested as a RelativeLayout, so a view of another class under
        // rl_finish_property_info makes the lookup throw.
        target.rlFinishPropertyInfo = finder.findRequiredViewAsType(source, R.id.rl_finish_property_info, "field 'rlFinishPropertyInfo'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // All sixteen fields are nulled so the activity keeps no view references after unbind.
        target.mTitleBar = null;
        target.mIvPayIcon = null;
        target.mTvPayName = null;
        target.mTvPayMoney = null;
        target.mLlPaymentDetail = null;
        target.mBtnPayImmediately = null;
        target.mVSplit = null;
        target.mVSplit1 = null;
        target.ivPayFinishIcon = null;
        target.tvPayFinishName = null;
        target.ivFinishProperty = null;
        target.tvPropertyInfo = null;
        target.tvPropertyUnitTitle = null;
        target.tvPropertyUnit = null;
        target.llPropertyInfo = null;
        target.rlFinishPropertyInfo = null;

        this.target = null;
    }
}
