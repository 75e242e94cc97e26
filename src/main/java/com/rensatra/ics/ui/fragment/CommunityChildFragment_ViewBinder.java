/*
 * Adapts the generic ViewBinder entry point to CommunityChildFragment: bind casts the target
 * object to that fragment type and delegates to bindFragment, which wraps the fragment, finder and
 * source object in a CommunityChildFragmentUnbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityChildFragment_ViewBinder implements ViewBinder {
   public Unbinder bindFragment(Finder paramFinder,
                                CommunityChildFragment paramF, Object paramC) {
      return new CommunityChildFragmentUnbinder<>(paramF, paramFinder,
              paramC);
   }

   @Override
   public Unbinder bind(Finder paramFinder, Object paramT, Object paramC) {
      return bindFragment(paramFinder, (CommunityChildFragment) paramT,
              paramC);
   }
}
