/*
 * Binds the main screen's two frame containers and its fragment tab host from source into the
 * target activity, and nulls those three fields on unbind, after which the binding refuses a
 * second unbind.
 */
package com.rensatra.ics.ui.activity;

import android.support.v4.app.FragmentTabHost;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;

public class MainActivityBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.realTabContent = finder.findRequiredViewAsType(source, R.id.real_tab_content, "field 'realTabContent'", FrameLayout.class);
    target.tabContent = finder.findRequiredViewAsType(source, R.id.tab_content, "field 'tabContent'", FrameLayout.class);
    // The tab host is bound after both frame containers, so if a container lookup throws, the host
    // field is never set.
    target.tabHost = finder.findRequiredViewAsType(source, R.id.tab_host, "field 'tabHost'", FragmentTabHost.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.realTabContent = null;
    target.tabContent = null;
    target.tabHost = null;

    this.target = null;
  }
}
