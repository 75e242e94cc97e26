/*
 * Binds a PhotoView, a VideoView and the screen's root FrameLayout to the target activity, then
 * clears all three on unbind, which throws if repeated.
 */
package com.rensatra.ics.ui.activity;

import android.widget.FrameLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.PhotoView;

public class MediaPreviewActivityBinding<T extends MediaPreviewActivity> implements Unbinder {
  protected T target;

  public MediaPreviewActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", PhotoView.class);
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", VideoView.class);
    // mRootView is read by the id activity_media_preview and must be a FrameLayout there.
    target.mRootView = finder.findRequiredViewAsType(source, R.id.activity_media_preview, "field 'mRootView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.videoView = null;
    target.mRootView = null;

    this.target = null;
  }
}
