/*
 * Binds a title bar, a comment list that can load more items and an input view into the square
 * detail activity, then releases all three on unbind. Binding happens once in the constructor, and
 * unbind may run once after it.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.InputManager;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.LoadingMoreListView;

public class SquareDetailActivityBinding<T extends SquareDetailActivity> implements Unbinder {
    protected T target;

    public SquareDetailActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // The list and the input are project view classes, so the typed lookups check that the
        // layout's views are instances of LoadingMoreListView and InputManager.
        target.mLvComment = finder.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", LoadingMoreListView.class);
        target.mImInput = finder.findRequiredViewAsType(source, R.id.im_input, "field 'mImInput'", InputManager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mLvComment = null;
        target.mImInput = null;

        this.target = null;
    }
}
