/*
 * Fills the view fields of a ComplaintAdapter.ViewHolder from a source by id through the
 * ButterKnife Finder, and clears them on unbind. The bound views cover a date, a name, the
 * complaint text, a manager-reply KeyValueView, a bottom view, an audio ScrollListView and a
 * picture GridView. After unbind nulls every field and its own target, calling unbind again throws
 * IllegalStateException.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.listView.ScrollListView;

public class ComplaintViewHolderUnbinder<T extends ComplaintAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ComplaintViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvDate = finder.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mTvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvComplaints = finder.findRequiredViewAsType(source, R.id.tv_complaints, "field 'mTvComplaints'", TextView.class);
    target.mKvManagerReply = finder.findRequiredViewAsType(source, R.id.kv_manager_reply, "field 'mKvManagerReply'", KeyValueView.class);
    // This uses the untyped lookup, so the bottom view can be any View class and no cast check
    // takes place.
    target.mVBottom = finder.findRequiredView(source, R.id.v_bottom, "field 'mVBottom'");
    // The audio list must be the project's ScrollListView, not a plain ListView, for the typed
    // lookup to succeed.
    target.mLvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio, "field 'mLvAudio'", ScrollListView.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvDate = null;
    target.mTvName = null;
    target.mTvComplaints = null;
    target.mKvManagerReply = null;
    target.mVBottom = null;
    target.mLvAudio = null;
    target.mGvPicture = null;

    this.target = null;
  }
}
