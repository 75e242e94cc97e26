/*
 * Adapts the generic ViewBinder entry point to CollectionFragment: bind casts the target and
 * delegates to bindFragment, which wraps fragment, finder and source object in a
 * CollectionFragmentUnbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CollectionFragment_ViewBinder implements ViewBinder {
   public Unbinder bindFragment(Finder paramFinder, CollectionFragment paramF, Object paramC) {
      return new CollectionFragmentUnbinder<>(paramF, paramFinder, paramC);
   }

   @Override
   public Unbinder bind(Finder paramFinder, Object paramT, Object paramC) {
      return bindFragment(paramFinder, (CollectionFragment)paramT, paramC);
   }
}
