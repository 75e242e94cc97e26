/*
 * Binds the nickname activity's EditText, two labels and confirm button from a source. Unlike the
 * other bindings here, it has no title bar field. unbind clears the four fields and then its own
 * target, so it can run only once.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

/**
 * Binds the nickname screen's input, labels and confirm button; unbind nulls them again.
 */
public class NicknameActivity_ViewBinding<T extends NicknameActivity> implements Unbinder {
  protected T target;

  public NicknameActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The edit box and both labels are looked up as their exact classes. A view of another type at
    // one of these ids fails the bind with an exception.
    target.mEtSetName = finder.findRequiredViewAsType(source, R.id.et_activity_nickname_set_name, "field 'mEtSetName'", EditText.class);
    target.mTvSetName = finder.findRequiredViewAsType(source, R.id.tv_activity_nickname_set_name, "field 'mTvSetName'", TextView.class);
    target.mTvLimit = finder.findRequiredViewAsType(source, R.id.tv_activity_nickname_limit, "field 'mTvLimit'", TextView.class);
    target.mBtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_activity_nickname_confirm, "field 'mBtnConfirm'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtSetName = null;
    target.mTvSetName = null;
    target.mTvLimit = null;
    target.mBtnConfirm = null;

    this.target = null;
  }
}
