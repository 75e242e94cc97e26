/*
 * Binds eight views of AccessFragment1.ViewPageAdapter.ViewHolder by id and later clears them. It
 * uses the same seven ids as AccessFragmentUnbinder plus tv_remark, so each view the holder is
 * given must contain all eight. Construction fills the fields; a single unbind nulls them and
 * releases the target.
 */
package com.rensatra.ics.ui.fragment;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class AccessViewHolderUnbinder<T extends AccessFragment1.ViewPageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AccessViewHolderUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // The view with id img_fragment_access goes into field img here, whereas
    // AccessFragmentUnbinder stores the same id in imgTitle.
    target.img = finder.findRequiredViewAsType(source, R.id.img_fragment_access, "field 'img'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.tvLocal = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_local, "field 'tvLocal'", TextView.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.btnGuestAccess = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_guest_access, "field 'btnGuestAccess'", Button.class);
    target.btnSwitch = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_switch, "field 'btnSwitch'", ImageButton.class);
    target.rlAccessSwitch = finder.findRequiredViewAsType(source, R.id.rl_access_switch, "field 'rlAccessSwitch'", RelativeLayout.class);
    // Field tvName is filled from id tv_remark rather than an id matching its name, so renaming
    // either side means changing this line too.
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because this.target is set to null only after all eight fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.tvTitle = null;
    target.tvLocal = null;
    target.llTitle = null;
    target.btnGuestAccess = null;
    target.btnSwitch = null;
    target.rlAccessSwitch = null;
    target.tvName = null;

    this.target = null;
  }
}
