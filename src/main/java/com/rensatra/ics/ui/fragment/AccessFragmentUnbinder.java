/*
 * Looks up seven views of an AccessFragment by id when constructed and stores each in the matching
 * field of the target; unbind later sets those same fields to null and drops the target reference.
 * The target is held between the two steps, so unbind must come after construction and may be
 * called only once.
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

public class AccessFragmentUnbinder<T extends AccessFragment> implements Unbinder {
  protected T target;

  public AccessFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another class, and the
    // quoted text names the field in that error, so a layout change surfaces at the failing line.
    target.tvLocal = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_local, "field 'tvLocal'", TextView.class);
    target.btnGuestAccess = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_guest_access, "field 'btnGuestAccess'", Button.class);
    target.btnSwitch = finder.findRequiredViewAsType(source, R.id.btn_fragment_access_switch, "field 'btnSwitch'", ImageButton.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_fragment_access_title, "field 'tvTitle'", TextView.class);
    target.imgTitle = finder.findRequiredViewAsType(source, R.id.img_fragment_access, "field 'imgTitle'", ImageView.class);
    target.llTitle = finder.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.rlAccessSwitch = finder.findRequiredViewAsType(source, R.id.rl_access_switch, "field 'rlAccessSwitch'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and fails, because this.target is cleared only after
    // every field below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLocal = null;
    target.btnGuestAccess = null;
    target.btnSwitch = null;
    target.tvTitle = null;
    target.imgTitle = null;
    target.llTitle = null;
    target.rlAccessSwitch = null;

    this.target = null;
  }
}
