/*
 * ButterKnife binder for InputManager: each bind call returns a new InputManager_Unbinder built
 * from the target, finder and source.
 */
package com.rensatra.ics.ui.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class InputManager_ViewBinder implements ViewBinder<InputManager> {
  @Override
  public Unbinder bind(Finder finder, InputManager target, Object source) {
    return new InputManager_Unbinder<>(target, finder, source);
  }
}
