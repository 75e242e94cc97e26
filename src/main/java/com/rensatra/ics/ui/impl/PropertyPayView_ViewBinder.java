/*
 * Lets ButterKnife bind a PropertyPayView by constructing a PropertyPayViewUnbinder, which fills
 * its fields.
 */
package com.rensatra.ics.ui.impl;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PropertyPayView_ViewBinder implements ViewBinder<PropertyPayView> {
    @Override
    public Unbinder bind(Finder finder, PropertyPayView target, Object source) {
        return new PropertyPayViewUnbinder<>(target, finder, source);
    }
}
