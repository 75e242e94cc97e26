/*
 * Links the binding lookup to MyRepairFragment. bind casts the target, so any other type throws
 * ClassCastException, and bindWith returns a MyRepairFragmentViewBinder as the Unbinder.
 */
package com.rensatra.ics.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyRepairFragment_ViewBinder implements ViewBinder {
    public Unbinder bindWith(Finder finder, MyRepairFragment target, Object source) {
        return new MyRepairFragmentViewBinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindWith(finder, (MyRepairFragment) target, source);
    }
}
