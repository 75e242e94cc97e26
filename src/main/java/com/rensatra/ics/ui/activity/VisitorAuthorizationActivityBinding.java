/*
 * Binds the visitor authorization screen's views into its activity. These are a title bar, address
 * and arrival-time rows, a visitor input row, a driving-visit label, toggle and enclosing layout,
 * a notice text, the generate-pass button and a bottom view. The constructor looks up all ten at
 * once, and unbind nulls the same ten and then the target. unbind must follow construction and can
 * run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.EtKeyValueView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.zcw.togglebutton.ToggleButton;

/**
 * 访客授权界面的视图绑定
 */

public class VisitorAuthorizationActivityBinding<T extends VisitorAuthorizationActivity> implements Unbinder {
    protected T target;

    public VisitorAuthorizationActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mSivAddress = finder.findRequiredViewAsType(source, R.id.siv_address, "field 'mSivAddress'", SettingItemView.class);
        // This field is bound as EtKeyValueView, unlike the other siv fields, which are
        // SettingItemView. The activity's field must be declared with that type.
        target.mSivVisitor = finder.findRequiredViewAsType(source, R.id.siv_visitor, "field 'mSivVisitor'", EtKeyValueView.class);
        target.mTvDrivingVisit = finder.findRequiredViewAsType(source, R.id.tv_driving_visit, "field 'mTvDrivingVisit'", TextView.class);
        // The toggle is the ToggleButton class from the imported com.zcw.togglebutton package, not
        // the Android widget of the same name. The layout view and the field must both use that
        // class.
        target.mTbtnDrivingVisit = finder.findRequiredViewAsType(source, R.id.tbtn_driving_visit, "field 'mTbtnDrivingVisit'", ToggleButton.class);
        target.mSivArrivalTime = finder.findRequiredViewAsType(source, R.id.siv_arrival_time, "field 'mSivArrivalTime'", SettingItemView.class);
        target.mTvCareful = finder.findRequiredViewAsType(source, R.id.tv_careful, "field 'mTvCareful'", TextView.class);
        target.mBtnGenerateAPass = finder.findRequiredViewAsType(source, R.id.btn_generate_a_pass, "field 'mBtnGenerateAPass'", Button.class);
        target.mLlDrivingVisit = finder.findRequiredViewAsType(source, R.id.ll_driving_visit, "field 'mLlDrivingVisit'", LinearLayout.class);
        // The bottom view uses the untyped lookup and is checked only for presence.
        target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is null after the first unbind, so any later call ends here with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mSivAddress = null;
        target.mSivVisitor = null;
        target.mTvDrivingVisit = null;
        target.mTbtnDrivingVisit = null;
        target.mSivArrivalTime = null;
        target.mTvCareful = null;
        target.mBtnGenerateAPass = null;
        target.mLlDrivingVisit = null;
        target.mVBottom = null;

        this.target = null;
    }
}
