/*
 * Binds the image and two text views of a SquareShowAdapter.ViewHolder2 through the Finder; unbind
 * nulls them again so the holder no longer keeps the views.
 */
package com.rensatra.ics.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class SquareShowViewHolder2Unbinder<T extends SquareShowAdapter.ViewHolder2> implements Unbinder {
  protected T target;

  public SquareShowViewHolder2Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mIvLive = finder.findRequiredViewAsType(source, R.id.iv_live, "field 'mIvLive'", ImageView.class);
    target.mTvShowTitle = finder.findRequiredViewAsType(source, R.id.tv_show_title, "field 'mTvShowTitle'", TextView.class);
    target.mTvShowContent = finder.findRequiredViewAsType(source, R.id.tv_show_content, "field 'mTvShowContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Only one unbind is allowed: the first clears target, and any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvLive = null;
    target.mTvShowTitle = null;
    target.mTvShowContent = null;

    this.target = null;
  }
}
