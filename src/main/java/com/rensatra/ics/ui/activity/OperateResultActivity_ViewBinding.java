/*
 * Binds eleven view fields of the result activity in two sets. One set is named for an evaluation
 * result (image, text and check-result text), the other for an order result (logo, result, count,
 * way and completed texts). The containers rlOrderPayResult and llCommentResult are bound too.
 * Both sets are bound on every construction, so the layout must hold every id even when the screen
 * shows only one outcome.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

/**
 * Binds the result screen's evaluation and order-result views; unbind nulls them again.
 */
public class OperateResultActivity_ViewBinding<T extends OperateResultActivity> implements Unbinder {
  protected T target;

  public OperateResultActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The first four fields carry the m prefix and the rest do not. unbind nulls each under
    // exactly the same name, so renaming a field means editing both places.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvCompletedResult = finder.findRequiredViewAsType(source, R.id.iv_activity_evaluation_completed_result, "field 'mIvCompletedResult'", ImageView.class);
    target.mTvCompletedResult = finder.findRequiredViewAsType(source, R.id.tv_activity_evaluation_completed_result, "field 'mTvCompletedResult'", TextView.class);
    target.mTvCompletedCheckResult = finder.findRequiredViewAsType(source, R.id.tv_activity_evaluation_completed_check_result, "field 'mTvCompletedCheckResult'", TextView.class);
    target.ivOrderSuccessLogo = finder.findRequiredViewAsType(source, R.id.iv_activity_order_success_logo, "field 'ivOrderSuccessLogo'", ImageView.class);
    target.tvOrderResult = finder.findRequiredViewAsType(source, R.id.tv_activity_order_result, "field 'tvOrderResult'", TextView.class);
    target.tvOrderCount = finder.findRequiredViewAsType(source, R.id.tv_activity_order_count, "field 'tvOrderCount'", TextView.class);
    target.tvActivityOrderWay = finder.findRequiredViewAsType(source, R.id.tv_activity_order_way, "field 'tvActivityOrderWay'", TextView.class);
    target.tvOrderCompleted = finder.findRequiredViewAsType(source, R.id.tv_activity_order_completed, "field 'tvOrderCompleted'", TextView.class);
    target.rlOrderPayResult = finder.findRequiredViewAsType(source, R.id.rl_order_pay_result, "field 'rlOrderPayResult'", RelativeLayout.class);
    target.llCommentResult = finder.findRequiredViewAsType(source, R.id.ll_comment_result, "field 'llCommentResult'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of nulling fields on a released
    // activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mIvCompletedResult = null;
    target.mTvCompletedResult = null;
    target.mTvCompletedCheckResult = null;
    target.ivOrderSuccessLogo = null;
    target.tvOrderResult = null;
    target.tvOrderCount = null;
    target.tvActivityOrderWay = null;
    target.tvOrderCompleted = null;
    target.rlOrderPayResult = null;
    target.llCommentResult = null;

    this.target = null;
  }
}
