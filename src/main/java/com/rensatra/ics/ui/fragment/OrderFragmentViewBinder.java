/*
 * Binds a list and an image-and-text pair of an OrderFragment from its layout by id. unbind nulls
 * those three fields, then the fragment reference.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.listView.RefreshListView;

public class OrderFragmentViewBinder<T extends OrderFragment> implements Unbinder {
  protected T target;

  public OrderFragmentViewBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mRlvContent = finder.findRequiredViewAsType(source, R.id.rlv_fragment_order_content, "field 'mRlvContent'", RefreshListView.class);
    // ivCommon and tvCommon are looked up like the list. A layout that lacks iv_common or
    // tv_common makes the constructor throw.
    target.ivCommon = finder.findRequiredViewAsType(source, R.id.iv_common, "field 'ivCommon'", ImageView.class);
    target.tvCommon = finder.findRequiredViewAsType(source, R.id.tv_common, "field 'tvCommon'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlvContent = null;
    target.ivCommon = null;
    target.tvCommon = null;

    this.target = null;
  }
}
