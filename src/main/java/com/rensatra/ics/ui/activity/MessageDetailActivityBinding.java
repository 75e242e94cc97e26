/*
 * Binds the message detail screen's title bar, title text, two key-value rows for editor and
 * publish time, and its outer LinearLayout to the target activity; unbind nulls these five fields
 * and then the activity reference.
 */
package com.rensatra.ics.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;

public class MessageDetailActivityBinding<T extends MessageDetailActivity> implements Unbinder {
  protected T target;

  public MessageDetailActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // title_bar is the same id the about-us, password, cars, cell and collections bindings read,
    // so each of those layouts must contain a TitleBar under it.
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mKvEditor = finder.findRequiredViewAsType(source, R.id.kv_editor, "field 'mKvEditor'", KeyValueView.class);
    target.mKvPublishTime = finder.findRequiredViewAsType(source, R.id.kv_publish_time, "field 'mKvPublishTime'", KeyValueView.class);
    target.mActivityMessageDetail = finder.findRequiredViewAsType(source, R.id.activity_message_detail, "field 'mActivityMessageDetail'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvTitle = null;
    target.mKvEditor = null;
    target.mKvPublishTime = null;
    target.mActivityMessageDetail = null;

    this.target = null;
  }
}
