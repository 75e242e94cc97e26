/*
 * Binds an image, a text view and a RefreshListView into a CommunityChildFragment at construction
 * and nulls all three on unbind. The unbinder keeps the target only between those two calls, and a
 * second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class CommunityChildFragmentUnbinder<T extends CommunityChildFragment> implements Unbinder {
  protected T target;

  public CommunityChildFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Any of the three lookups throws if its id is missing or of the wrong class, leaving the
    // fields after it unset.
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
    target.mRlvSquare = finder.findRequiredViewAsType(source, R.id.rlv_square, "field 'mRlvSquare'", RefreshListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivCommon = null;
    target.tvCommon = null;
    target.mRlvSquare = null;

    this.target = null;
  }
}
