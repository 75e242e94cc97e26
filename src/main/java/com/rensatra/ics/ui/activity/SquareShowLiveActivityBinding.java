/*
 * Binds the live-show screen's title bar, video view and comment list into its activity, and nulls
 * them on unbind. A repeated unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.TitleBar;

public class SquareShowLiveActivityBinding<T extends SquareShowLiveActivity> implements Unbinder {
    protected T target;

    public SquareShowLiveActivityBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // Setting mVvLive to null in unbind only drops the field's reference and calls nothing on
        // the VideoView. Stopping playback therefore has to happen elsewhere.
        target.mVvLive = finder.findRequiredViewAsType(source, R.id.vv_live, "field 'mVvLive'", VideoView.class);
        target.mLvComment = finder.findRequiredViewAsType(source, R.id.lv_comment, "field 'mLvComment'", ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mVvLive = null;
        target.mLvComment = null;

        this.target = null;
    }
}
