/*
 * Adapts the generic ViewBinder entry point to CommunityActivityMyFragment: bind casts the target
 * object to that fragment type and delegates to bindFragment, which wraps the fragment, finder and
 * source object in a CommunityActivityMyFragmentUnbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CommunityActivityMyFragment_ViewBinder implements ViewBinder {
   public Unbinder bindFragment(Finder paramFinder,
                                CommunityActivityMyFragment paramF, Object paramC) {
      return new CommunityActivityMyFragmentUnbinder<>(paramF, paramFinder,
              paramC);
   }

   @Override
   public Unbinder bind(Finder paramFinder, Object paramT, Object paramC) {
      return bindFragment(paramFinder, (CommunityActivityMyFragment) paramT,
              paramC);
   }
}
