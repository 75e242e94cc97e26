/*
 * Copies five views of PublishMessageActivity's layout into its fields when constructed, including
 * the custom SettingItemView row. unbind reverses that and forgets the activity.
 */
package com.rensatra.ics.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.SettingItemView;

/**
 * Binds the publish-message screen's type row, text input, picture button and picture list; unbind nulls them again.
 */
public class PublishMessageActivity_ViewBinding<T extends PublishMessageActivity> implements Unbinder {
  /**
   * Cleared only by unbind; while set, the binder keeps the activity alive.
   */
  protected T target;

  public PublishMessageActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRoot = finder.findRequiredViewAsType(source, R.id.activity_publish_message, "field 'mRoot'", LinearLayout.class);
    // SettingItemView is the app's own view class. The cast check still applies, so the layout
    // must declare that type under this id.
    target.stvType = finder.findRequiredViewAsType(source, R.id.kv_activity_publish_message_type, "field 'stvType'", SettingItemView.class);
    target.etContent = finder.findRequiredViewAsType(source, R.id.et_publish_message_content, "field 'etContent'", EditText.class);
    target.btnSelectPicture = finder.findRequiredViewAsType(source, R.id.btn_publish_message_select_picture, "field 'btnSelectPicture'", ImageButton.class);
    // The picture list is bound as a RecyclerView. The activity's field type must accept it, or
    // the assignment will not compile.
    target.rvPictures = finder.findRequiredViewAsType(source, R.id.rv_publish_message_pictures, "field 'rvPictures'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice is treated as an error, since the second call finds the target already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoot = null;
    target.stvType = null;
    target.etContent = null;
    target.btnSelectPicture = null;
    target.rvPictures = null;

    // Nulling the target after the fields means a failed check above leaves every binding intact.
    this.target = null;
  }
}
