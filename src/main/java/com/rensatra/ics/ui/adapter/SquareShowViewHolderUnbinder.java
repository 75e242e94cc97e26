/*
 * Fills a SquareShowAdapter.ViewHolder with seven views found in source by id, and unbind releases
 * them; each binding is meant to be cleared once.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class SquareShowViewHolderUnbinder<T extends SquareShowAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SquareShowViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // A required lookup throws, naming the field, when the view is absent or of the wrong class.
    target.mIvShow = finder.findRequiredViewAsType(source, R.id.iv_show, "field 'mIvShow'", ImageView.class);
    target.mTvShowTitle = finder.findRequiredViewAsType(source, R.id.tv_show_title, "field 'mTvShowTitle'", TextView.class);
    target.mTvShowLive = finder.findRequiredViewAsType(source, R.id.tv_show_live, "field 'mTvShowLive'", TextView.class);
    target.mTvShowPeopleCount = finder.findRequiredViewAsType(source, R.id.tv_show_people_count, "field 'mTvShowPeopleCount'", TextView.class);
    // mVSplit is looked up without a type, so it is stored as a plain View.
    target.mVSplit = finder.findRequiredView(source, R.id.v_split, "field 'mVSplit'");
    target.mTvLivePreview = finder.findRequiredViewAsType(source, R.id.tv_live_preview, "field 'mTvLivePreview'", TextView.class);
    target.mRlShowLive = finder.findRequiredViewAsType(source, R.id.rl_show_live, "field 'mRlShowLive'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on repeat calls because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Sets every field bound in the constructor back to null so the holder stops referencing the
    // row's views.
    target.mIvShow = null;
    target.mTvShowTitle = null;
    target.mTvShowLive = null;
    target.mTvShowPeopleCount = null;
    target.mVSplit = null;
    target.mTvLivePreview = null;
    target.mRlShowLive = null;

    this.target = null;
  }
}
