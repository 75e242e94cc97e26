/*
 * Implements ButterKnife's ViewBinder for PropertyPayActivity: the untyped bind casts the target
 * to the activity and delegates to the typed overload, which returns a
 * PropertyPayActivity_ViewBinding.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayActivity_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder paramFinder, Object paramObject1, Object paramObject2)
  {
    return bind(paramFinder, (PropertyPayActivity)paramObject1, paramObject2);
  }

  public Unbinder bind(Finder paramFinder, PropertyPayActivity paramPropertyPayActivity, Object paramObject)
  {
    return new PropertyPayActivity_ViewBinding<>(paramPropertyPayActivity, paramFinder, paramObject);
  }
}
