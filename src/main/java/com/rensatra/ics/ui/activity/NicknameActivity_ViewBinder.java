/*
 * Hands ButterKnife the binding for a NicknameActivity by building a NicknameActivity_ViewBinding
 * from the target, finder and source and returning it as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NicknameActivity_ViewBinder implements ViewBinder<NicknameActivity> {
  @Override public Unbinder bind(Finder finder, NicknameActivity target, Object source) {
    return new NicknameActivity_ViewBinding<>(target, finder, source);
  }
}
