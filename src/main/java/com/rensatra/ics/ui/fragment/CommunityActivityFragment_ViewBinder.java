/*
 * Adapts the generic ViewBinder entry point to CommunityActivityFragment: bind casts the target
 * object to that fragment type and delegates to bindFragment, which wraps the fragment, finder and
 * source object in a CommunityActivityFragmentUnbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityActivityFragment_ViewBinder implements ViewBinder {
   public Unbinder bindFragment(Finder paramFinder,
                                CommunityActivityFragment paramF, Object paramC) {
      return new CommunityActivityFragmentUnbinder<>(paramF, paramFinder,
              paramC);
   }

   @Override
   public Unbinder bind(Finder paramFinder, Object paramT, Object paramC) {
      return bindFragment(paramFinder, (CommunityActivityFragment) paramT,
              paramC);
   }
}
