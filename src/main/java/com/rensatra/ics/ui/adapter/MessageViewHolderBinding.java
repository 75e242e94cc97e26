/*
 * Wires the five views of a message row into a MessageAdapter.ViewHolder through ButterKnife's
 * Finder, and clears them again on unbind. The constructor looks each view up by id and fails when
 * a view is missing or has the wrong type. unbind nulls every field and can run only once per
 * binding.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.CircleImageView;

public class MessageViewHolderBinding<T extends MessageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MessageViewHolderBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlMessage = finder.findRequiredViewAsType(source, R.id.rl_message, "field 'mRlMessage'", RelativeLayout.class);
    target.mIvMessage = finder.findRequiredViewAsType(source, R.id.iv_message, "field 'mIvMessage'", CircleImageView.class);
    target.mTvMessageTitle = finder.findRequiredViewAsType(source, R.id.tv_message_title, "field 'mTvMessageTitle'", TextView.class);
    target.mTvMessageContent = finder.findRequiredViewAsType(source, R.id.tv_message_content, "field 'mTvMessageContent'", TextView.class);
    target.mTvMessageDate = finder.findRequiredViewAsType(source, R.id.tv_message_date, "field 'mTvMessageDate'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by nulling target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlMessage = null;
    target.mIvMessage = null;
    target.mTvMessageTitle = null;
    target.mTvMessageContent = null;
    target.mTvMessageDate = null;

    // Dropping the holder reference lets it be collected and arms the guard above.
    this.target = null;
  }
}
