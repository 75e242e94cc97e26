/*
 * Binds fourteen views of the housekeeping detail screen to HousekeepingDetailActivity fields.
 * They are text views for title, price, summary, service profile, service intro and detail, an
 * image carousel, an order button, a web view, the root layout and the parts of a title bar. Every
 * lookup is required and throws if the id is missing or the view has another type. unbind clears
 * each field and then the target, so only one call is allowed; the next throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.jude.rollviewpager.RollPagerView;

public class HousekeepingDetailActivityBinding<T extends HousekeepingDetailActivity> implements Unbinder {
  protected T target;

  public HousekeepingDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvDetail = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_detail, "field 'tvDetail'", TextView.class);
    target.mRootView = finder.findRequiredViewAsType(source, R.id.activity_housekeeping_detail, "field 'mRootView'", LinearLayout.class);
    // R.id.title_bar is taken here as a plain RelativeLayout, not as the TitleBar type the family
    // bill and feedback bindings use. The view must therefore be a RelativeLayout, and the field
    // must be a RelativeLayout or a supertype of it.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.ivBarBack = finder.findRequiredViewAsType(source, R.id.iv_bar_back, "field 'ivBarBack'", ImageView.class);
    target.tvTitleBarMiddleText = finder.findRequiredViewAsType(source, R.id.tv_title_bar_middle_text, "field 'tvTitleBarMiddleText'", TextView.class);
    target.cbTitleBarChecked = finder.findRequiredViewAsType(source, R.id.cb_title_bar_checked, "field 'cbTitleBarChecked'", CheckBox.class);
    target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_housekeeping_img, "field 'rpvCarouse'", RollPagerView.class);
    target.tvSummary = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_summary, "field 'tvSummary'", TextView.class);
    target.tvServiceProfile = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_service_profile, "field 'tvServiceProfile'", TextView.class);
    target.tvService = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_service_intro, "field 'tvService'", TextView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_title, "field 'tvTitle'", TextView.class);
    target.tvlPrice = finder.findRequiredViewAsType(source, R.id.tv_housekeeping_detail_price, "field 'tvlPrice'", TextView.class);
    target.btnOrder = finder.findRequiredViewAsType(source, R.id.btn_housekeeping_detail_order, "field 'btnOrder'", Button.class);
    target.webView = finder.findRequiredViewAsType(source, R.id.wb_content_detail, "field 'webView'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound. The order has no effect, but keeping
    // both lists matching makes a missed field easy to see.
    target.tvDetail = null;
    target.mRootView = null;
    target.titleBar = null;
    target.ivBarBack = null;
    target.tvTitleBarMiddleText = null;
    target.cbTitleBarChecked = null;
    target.rpvCarouse = null;
    target.tvSummary = null;
    target.tvServiceProfile = null;
    target.tvService = null;
    target.tvTitle = null;
    target.tvlPrice = null;
    target.btnOrder = null;
    target.webView = null;

    this.target = null;
  }
}
