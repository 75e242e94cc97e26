/*
 * Attaches the views of one reply row to the fields of a PublishReplyAdapter.ViewHolder and
 * detaches them again. The constructor looks up each view by id in source through the Finder,
 * which fails with the quoted field name when an id is missing or has the wrong type. unbind nulls
 * every field and then the target, and a second call throws.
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

public class PublishReplyViewBinder<T extends PublishReplyAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PublishReplyViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvHead = finder.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // The field mRlReply is bound to the view with id rl_title.
    target.mRlReply = finder.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlReply'", RelativeLayout.class);
    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.llReply = finder.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    target.tvCommunity = finder.findRequiredViewAsType(source, R.id.tv_community, "field 'tvCommunity'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Target is null only after an earlier unbind, so a repeated call is reported instead of
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvHead = null;
    target.mTvName = null;
    target.mTvTime = null;
    target.mRlReply = null;
    target.mTvContent = null;
    target.llReply = null;
    target.mGvPicture = null;
    target.tvCommunity = null;

    this.target = null;
  }
}
