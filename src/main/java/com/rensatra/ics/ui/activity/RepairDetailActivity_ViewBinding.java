package com.rensatra.ics.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.ScrollListView;

/**
 * Binds the repair-detail screen's rows, picture grid and audio list; unbind nulls them again.
 */
public class RepairDetailActivity_ViewBinding<T extends RepairDetailActivity> implements Unbinder {
  protected T target;

  public RepairDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mKvRegion = finder.findRequiredViewAsType(source, R.id.kv_region, "field 'mKvRegion'", KeyValueView.class);
    target.mTitleBar = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mGvPicture = finder.findRequiredViewAsType(source, R.id.gv_picture, "field 'mGvPicture'", GridView.class);
    target.mKvName = finder.findRequiredViewAsType(source, R.id.kv_name, "field 'mKvName'", KeyValueView.class);
    target.mKvBrand = finder.findRequiredViewAsType(source, R.id.kv_brand, "field 'mKvBrand'", KeyValueView.class);
    target.mKvState = finder.findRequiredViewAsType(source, R.id.kv_state, "field 'mKvState'", KeyValueView.class);
    target.mKvDeclarationTime = finder.findRequiredViewAsType(source, R.id.kv_declaration_time, "field 'mKvDeclarationTime'", KeyValueView.class);
    target.mKvRepairPerson = finder.findRequiredViewAsType(source, R.id.kv_repair_person, "field 'mKvRepairPerson'", KeyValueView.class);
    target.mKvContactNumber = finder.findRequiredViewAsType(source, R.id.kv_contact_number, "field 'mKvContactNumber'", KeyValueView.class);
    target.mKvCompletionTime = finder.findRequiredViewAsType(source, R.id.kv_completion_time, "field 'mKvCompletionTime'", KeyValueView.class);
    target.mLvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio, "field 'mLvAudio'", ScrollListView.class);
    target.mTvMediaPictureAudio = finder.findRequiredViewAsType(source, R.id.tv_media_picture_audio, "field 'mTvMediaPictureAudio'", TextView.class);
    target.viewCompleteTime = finder.findRequiredView(source, R.id.view_complete_time, "field 'viewCompleteTime'");
    target.kvType = finder.findRequiredViewAsType(source, R.id.kv_type, "field 'kvType'", KeyValueView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mKvRegion = null;
    target.mTitleBar = null;
    target.mGvPicture = null;
    target.mKvName = null;
    target.mKvBrand = null;
    target.mKvState = null;
    target.mKvDeclarationTime = null;
    target.mKvRepairPerson = null;
    target.mKvContactNumber = null;
    target.mKvCompletionTime = null;
    target.mLvAudio = null;
    target.mTvMediaPictureAudio = null;
    target.viewCompleteTime = null;
    target.kvType = null;

    this.target = null;
  }
}
