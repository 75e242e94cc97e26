/*
 * Wires nineteen views of a HomeFragment from its layout into fields on construction, then clears
 * every one of them on unbind. Among them are a ViewPager, two RollPagerView rollers, a
 * RecyclerView, and a block of left, right-top and right-bottom cells each with its own title,
 * content and image views. Construction and unbind share only the target reference, and unbind
 * works once.
 */
package com.rensatra.ics.ui.fragment;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.jude.rollviewpager.RollPagerView;

public class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
  protected T target;

  public HomeFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Lookups run in this order and each throws on a missing id or wrong class, so a failure
    // leaves the fields after it unset while earlier ones already hold views.
    target.vpUserFriendly = finder.findRequiredViewAsType(source, R.id.vp_fragment_home_user_friendly, "field 'vpUserFriendly'", ViewPager.class);
    target.llHeadline = finder.findRequiredViewAsType(source, R.id.ll_fragment_home_headline, "field 'llHeadline'", LinearLayout.class);
    target.tvTitleUserFriendly = finder.findRequiredViewAsType(source, R.id.tv_fragment_home_title_user_friendly, "field 'tvTitleUserFriendly'", TextView.class);
    target.imgSelectCommunity = finder.findRequiredViewAsType(source, R.id.img_select_community, "field 'imgSelectCommunity'", ImageView.class);
    // The two RollPagerView fields come from different ids: rpvHeadline from
    // rpv_fragment_main_headline here and rpvCarouse from rpv_fragment_main further down; swapping
    // the ids would swap the views the fields hold.
    target.rpvHeadline = finder.findRequiredViewAsType(source, R.id.rpv_fragment_main_headline, "field 'rpvHeadline'", RollPagerView.class);
    // titleBar is typed RelativeLayout here, so the element under tb_fragment_home_title_bar must
    // be a RelativeLayout or a subclass.
    target.titleBar = finder.findRequiredViewAsType(source, R.id.tb_fragment_home_title_bar, "field 'titleBar'", RelativeLayout.class);
    target.imgHomeLocal = finder.findRequiredViewAsType(source, R.id.img_fragment_home_local, "field 'imgHomeLocal'", ImageView.class);
    target.llTitleName = finder.findRequiredViewAsType(source, R.id.fragment_home_title_name, "field 'llTitleName'", LinearLayout.class);
    target.rpvCarouse = finder.findRequiredViewAsType(source, R.id.rpv_fragment_main, "field 'rpvCarouse'", RollPagerView.class);
    // gvOperate is fetched as a RecyclerView, so the layout must declare one under
    // gv_fragment_home_operate.
    target.gvOperate = finder.findRequiredViewAsType(source, R.id.gv_fragment_home_operate, "field 'gvOperate'", RecyclerView.class);
    target.ivLeftAd = finder.findRequiredViewAsType(source, R.id.iv_left_ad, "field 'ivLeftAd'", ImageView.class);
    target.tvRightTopTitle = finder.findRequiredViewAsType(source, R.id.tv_right_top_title, "field 'tvRightTopTitle'", TextView.class);
    target.tvRightTopContent = finder.findRequiredViewAsType(source, R.id.tv_right_top_content, "field 'tvRightTopContent'", TextView.class);
    target.ivRightTopAd = finder.findRequiredViewAsType(source, R.id.iv_right_top_ad, "field 'ivRightTopAd'", ImageView.class);
    target.tvRightBottomTitle = finder.findRequiredViewAsType(source, R.id.tv_right_bottom_title, "field 'tvRightBottomTitle'", TextView.class);
    target.tvRightBottomContent = finder.findRequiredViewAsType(source, R.id.tv_right_bottom_content, "field 'tvRightBottomContent'", TextView.class);
    target.ivRightBottomAd = finder.findRequiredViewAsType(source, R.id.iv_right_bottom_ad, "field 'ivRightBottomAd'", ImageView.class);
    // rlRightTop and rlRightBottom are bound separately from the title, content and image views
    // above, so each container and each of those children must have its own id in the layout.
    target.rlRightTop = finder.findRequiredViewAsType(source, R.id.rl_right_top, "field 'rlRightTop'", RelativeLayout.class);
    target.rlRightBottom = finder.findRequiredViewAsType(source, R.id.rl_right_bottom, "field 'rlRightBottom'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call, because this.target is cleared only after all nineteen fields below
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpUserFriendly = null;
    target.llHeadline = null;
    target.tvTitleUserFriendly = null;
    target.imgSelectCommunity = null;
    target.rpvHeadline = null;
    target.titleBar = null;
    target.imgHomeLocal = null;
    target.llTitleName = null;
    target.rpvCarouse = null;
    target.gvOperate = null;
    target.ivLeftAd = null;
    target.tvRightTopTitle = null;
    target.tvRightTopContent = null;
    target.ivRightTopAd = null;
    target.tvRightBottomTitle = null;
    target.tvRightBottomContent = null;
    target.ivRightBottomAd = null;
    target.rlRightTop = null;
    // Every field bound in the constructor is nulled here, one line per lookup; a field added
    // above needs a matching line here, or the fragment keeps that view after unbind.
    target.rlRightBottom = null;

    this.target = null;
  }
}
