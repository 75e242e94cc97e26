/*
 * Connects the views of a SquareReplyAdapter.ViewHolder in the Butter Knife style. The constructor
 * looks up each required view in source through the Finder and stores it in the holder, and unbind
 * clears those same fields. The pair is used in one order: construct once, then unbind once.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class SquareReplyViewHolderUnbinder<T extends SquareReplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SquareReplyViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field when the id is missing from source
    // or the view has another type.
    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // mRlReply is filled from the rl_title view.
    target.mRlReply = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlReply'", RelativeLayout.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.llReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mRlReply = null;
    target.mTvContent = null;
    target.llReply = null;
    target.tvCommunity = null;
    target.mGvPicture = null;

    this.target = null;
  }
}
