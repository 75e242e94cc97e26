/*
 * Implements ButterKnife's ViewBinder for PreviewImageActivity: the untyped bind casts the target
 * and delegates to the typed overload, which returns a PreviewImageActivity_ViewBinding as the
 * Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreviewImageActivity_ViewBinder
  implements ViewBinder
{
  @Override
  public Unbinder bind(Finder paramFinder, Object paramObject1, Object paramObject2)
  {
    return bind(paramFinder, (PreviewImageActivity)paramObject1, paramObject2);
  }

  public Unbinder bind(Finder paramFinder, PreviewImageActivity paramPreviewImageActivity, Object paramObject)
  {
    return new PreviewImageActivity_ViewBinding<>(paramPreviewImageActivity, paramFinder, paramObject);
  }
}
