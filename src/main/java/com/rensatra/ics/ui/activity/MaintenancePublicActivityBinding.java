/*
 * Wires eighteen views of the public maintenance screen into the target activity: media and scan
 * sections, picture and audio buttons with their count labels, a remark field, a submit button,
 * two plain views and four key-value rows for equipment name, brand, type and location. Lookups
 * run in declaration order inside the constructor, each cast to its requested class; unbind nulls
 * the same eighteen fields and then drops the activity reference, and a second unbind throws.
 */
package com.rensatra.ics.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;

public class MaintenancePublicActivityBinding<T extends MaintenancePublicActivity> implements Unbinder {
  protected T target;

  public MaintenancePublicActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    // The two section titles, tvMedia and tvScanTitle, are requested as PromptTextView, so the
    // layout must hold that class or a subclass at those ids for the typed lookup to succeed.
    target.tvMedia = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_media, "field 'tvMedia'", PromptTextView.class);
    target.llMediaLayout = finder.findRequiredViewAsType(source, R.id.ll_activity_maintenance_media_layout, "field 'llMediaLayout'", LinearLayout.class);
    target.tvNumPicture = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_num_picture, "field 'tvNumPicture'", TextView.class);
    target.tvNumAudio = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_num_audio, "field 'tvNumAudio'", TextView.class);
    // The picture and audio triggers are requested as ImageButton, whereas the submit control
    // below is a plain Button; changing the widget kind in the layout means changing the class
    // here too.
    target.btnPicture = finder.findRequiredViewAsType(source, R.id.btn_activity_maintenance_picture, "field 'btnPicture'", ImageButton.class);
    target.btnAudio = finder.findRequiredViewAsType(source, R.id.btn_activity_maintenance_audio, "field 'btnAudio'", ImageButton.class);
    target.etRemark = finder.findRequiredViewAsType(source, R.id.et_activity_maintenance_remark, "field 'etRemark'", EditText.class);
    target.btnSubmit = finder.findRequiredViewAsType(source, R.id.btn_activity_maintenance_submit, "field 'btnSubmit'", Button.class);
    target.tvScanTitle = finder.findRequiredViewAsType(source, R.id.tv_activity_maintenance_scan, "field 'tvScanTitle'", PromptTextView.class);
    target.imgScanIcon = finder.findRequiredViewAsType(source, R.id.img_activity_maintenance_scan, "field 'imgScanIcon'", ImageView.class);
    target.llScanLayout = finder.findRequiredViewAsType(source, R.id.ll_activity_maintenance_scan, "field 'llScanLayout'", LinearLayout.class);
    // viewMargin and viewMarginBtn use the untyped lookup, so no widget class is checked and any
    // View at these ids is accepted.
    target.viewMargin = finder.findRequiredView(source, R.id.view_margin, "field 'viewMargin'");
    target.viewMarginBtn = finder.findRequiredView(source, R.id.view_margin_btn, "field 'viewMarginBtn'");
    // The four equipment rows share the KeyValueView type and are bound by distinct ids;
    // llEquipmentInfo follows as a LinearLayout.
    target.kvEquipmentName = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_name, "field 'kvEquipmentName'", KeyValueView.class);
    target.kvEquipmentBrand = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_brand, "field 'kvEquipmentBrand'", KeyValueView.class);
    target.kvEquipmentType = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_type, "field 'kvEquipmentType'", KeyValueView.class);
    target.kvEquipmentLocation = finder.findRequiredViewAsType(source, R.id.activity_maintenance_public_location, "field 'kvEquipmentLocation'", KeyValueView.class);
    target.llEquipmentInfo = finder.findRequiredViewAsType(source, R.id.ll_equipment_info, "field 'llEquipmentInfo'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMedia = null;
    target.llMediaLayout = null;
    target.tvNumPicture = null;
    target.tvNumAudio = null;
    target.btnPicture = null;
    target.btnAudio = null;
    target.etRemark = null;
    target.btnSubmit = null;
    target.tvScanTitle = null;
    target.imgScanIcon = null;
    target.llScanLayout = null;
    // Clearing the untyped margin views too keeps the activity from holding any view of the
    // unbound layout through these fields.
    target.viewMargin = null;
    target.viewMarginBtn = null;
    target.kvEquipmentName = null;
    target.kvEquipmentBrand = null;
    target.kvEquipmentType = null;
    target.kvEquipmentLocation = null;
    target.llEquipmentInfo = null;

    this.target = null;
  }
}
