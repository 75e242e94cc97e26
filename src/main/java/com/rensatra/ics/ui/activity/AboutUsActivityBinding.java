/*
 * Connects the about-us screen's title bar and message text view to fields of the given activity
 * when it is built, and clears them again through unbind, which may succeed only once per binding.
 */
package com.rensatra.ics.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

public class AboutUsActivityBinding<T extends AboutUsActivity> implements Unbinder {
  protected T target;

  public AboutUsActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTvActivityAboutUsMsg = finder.findRequiredViewAsType(source, R.id.tv_activity_about_us_msg, "field 'mTvActivityAboutUsMsg'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBar = null;
    target.mTvActivityAboutUsMsg = null;

    this.target = null;
  }
}
