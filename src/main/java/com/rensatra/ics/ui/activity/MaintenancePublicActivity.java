/*
 * Lets the user report a fault on public-area equipment: scan its code, attach photos and voice
 * recordings, add a remark, then submit. A scan result (request 35) goes to loadEquipment, which
 * stores the server's Device in `device` and fills the equipment fields. Photo picks (233) and
 * recorder results (1) are uploaded as soon as they return, and the server's file ids are kept in
 * pictureIds and audioIds. submitErrorReport merges those ids and posts one Error as JSON. The
 * submit button is made unclickable during each upload and submission, and their callbacks make it
 * clickable again.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Device;
import com.rensatra.ics.domain.Error;
import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.DeviceResponse;
import com.rensatra.ics.publicRepair.RepairListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.ListUtils;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DeviceUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * <P>[故障维修功能点]公共区域设备故障</P>
 */
public class MaintenancePublicActivity extends BaseActivity {
    /**
     * The activity itself, assigned in onCreate before initTitleBar runs. It is used for pixel
     * conversion, dialogs, HTTP callbacks, and as the Activity that PhotoPicker and the scanner
     * report back to.
     */
    private Context context;

    /**
     * Made visible only when a scanned id resolves to a device, and hidden when the server returns
     * no device.
     */
    @BindView(R.id.ll_equipment_info)
    LinearLayout llEquipmentInfo;

    @BindView(R.id.ll_activity_maintenance_scan)
    LinearLayout llScanLayout;
    @BindView(R.id.img_activity_maintenance_scan)
    ImageView imgScanIcon;
    @BindView(R.id.tv_activity_maintenance_scan)
    PromptTextView tvScanTitle;

    @BindView(R.id.ll_activity_maintenance_media_layout)
    LinearLayout llMediaLayout;
    @BindView(R.id.activity_maintenance_public_name)
    KeyValueView kvEquipmentName;
    @BindView(R.id.activity_maintenance_public_brand)
    KeyValueView kvEquipmentBrand;
    @BindView(R.id.activity_maintenance_public_type)
    KeyValueView kvEquipmentType;
    @BindView(R.id.activity_maintenance_public_location)
    KeyValueView kvEquipmentLocation;
    @BindView(R.id.tv_activity_maintenance_media)
    PromptTextView tvMedia;
    @BindView(R.id.tv_activity_maintenance_num_picture)
    TextView tvNumPicture;
    @BindView(R.id.btn_activity_maintenance_picture)
    ImageButton btnPicture;
    @BindView(R.id.tv_activity_maintenance_num_audio)
    TextView tvNumAudio;
    @BindView(R.id.btn_activity_maintenance_audio)
    ImageButton btnAudio;

    @BindView(R.id.view_margin)
    View viewMargin;
    @BindView(R.id.et_activity_maintenance_remark)
    EditText etRemark;

    @BindView(R.id.view_margin_btn)
    View viewMarginBtn;
    @BindView(R.id.btn_activity_maintenance_submit)
    Button btnSubmit;


    private ProgressDialog progressDialog;

    private List<String> picturePaths; // 已选择图片路径
    private List<Recorder> audioRecords; // 已选择声音路径
    /**
     * Stays null until a lookup succeeds, and is reset to null when a later lookup finds nothing.
     * submitErrorReport refuses to send while it is null.
     */
    private Device device;

    /**
     * Rebuilt on every submit from pictureIds followed by audioIds.
     */
    private List<String> allMediaIds = new ArrayList<String>();
    /**
     * Server-assigned ids of uploaded photos. Each upload response with non-null ids replaces the
     * whole list; an empty pick clears it.
     */
    private List<String> pictureIds = new ArrayList<String>();
    private List<String> audioIds = new ArrayList<String>();

    /**
     * The View argument is not used; every submit goes through submitErrorReport.
     */
    public void submit(View v) {
        submitErrorReport();
    }

    /**
     * Sizes a media button to 100 by 100 and its count badge to 30 by 30 with text size 20. The
     * badge's top and right margins are each 15 less than the button's (13 vs 28, 51 vs 66).
     */
    private void layoutButtonAndCount(ImageButton imgBtn, TextView count) {
        ViewUtils.setHeight(imgBtn, DimenUtils.toPx(this, 100));
        ViewUtils.setWidth(imgBtn, DimenUtils.toPx(this, 100));
        ViewUtils.setMargins(imgBtn, DimenUtils.toPx(this, 0), DimenUtils.toPx(this, 28), DimenUtils.toPx(this, 66), DimenUtils.toPx(this, 28));

        ViewUtils.setMargins(count, DimenUtils.toPx(this, 0), DimenUtils.toPx(this, 13), DimenUtils.toPx(this, 51), DimenUtils.toPx(this, 28));
        ViewUtils.setHeight(count, DimenUtils.toPx(this, 30));
        ViewUtils.setWidth(count, DimenUtils.toPx(this, 30));
        ViewUtils.setTextSize(count, 20);
    }

    /**
     * Requires a scanned device and at least one uploaded media id. If either is missing it shows
     * a toast and returns before the button is disabled, so the user can simply try again.
     */
    private void submitErrorReport() {
        if (device == null) {
            showToastResource(R.string.device_is_null, 1);
            return;
        }

        // Clears and reuses the list when it holds ids, otherwise allocates a fresh one. Either
        // way it starts empty before the merge.
        if (allMediaIds != null && allMediaIds.size() > 0) {
            allMediaIds.clear();
        } else {
            allMediaIds = new ArrayList<>();
        }

        // Photos come before sounds. For example, pictureIds [a, b] and audioIds [c] give medias
        // [a, b, c].
        allMediaIds.addAll(pictureIds);
        allMediaIds.addAll(audioIds);

        List<String> medias = new ArrayList<>();

        if (allMediaIds.size() > 0) {
            medias.addAll(allMediaIds);
        }

        // Only ids the server has returned count here; files that are picked but not uploaded
        // contribute nothing.
        if (medias.size() == 0) {
            showToastResource(R.string.medias_is_null, 1);
            return;
        }

        Error error = new Error();

        // Blocks repeated taps from sending duplicate reports. submitCallback makes the button
        // clickable again on both success and failure.
        btnSubmit.setClickable(false);

        // An empty remark leaves the description unset rather than sending an empty string.
        if (!TextUtils.isEmpty(etRemark.getText().toString())) {
            error.setDescription(etRemark.getText().toString());
        }
        error.setSiteId(UserInfo.siteId);
        error.setUserId(UserInfo.userId);
        error.setMediaIds(medias);
        error.setEquipmentId(device.getDeviceId());
        error.setIp(ClientKeyUtils.getIp());
        error.setClientKey(DeviceUtils.getClientKey());

        // The whole report travels as a single JSON string in the "params" body field.
        String data = JsonUtils.toJson(error);

        RequestParams params = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_submit_error));

        params.addBodyParameter("params", data);

        HttpUtils.request(context, params, submitCallback, true);
    }

    /**
     * Success means the parsed response has code "200"; then a toast is shown and the activity
     * closes. A null parse or any other code shows the failure toast and keeps the form and its
     * media for another attempt.
     */
    private HttpCallback submitCallback = new HttpCallback(context) {
        @Override
        public void onFailure(Message msg) {
            showToastResource(R.string.error_submit_fault, 1);
            btnSubmit.setClickable(true);
        }

        @Override
        public void onSuccess(Message msg) {
            com.rensatra.ics.json.StatusResponse data = JsonUtils.parseResponse(context, msg.obj.toString());
            if (data != null && "200".equals(data.getCode())) {
                showToastResource(R.string.error_submit_success, 0);
                finish();
            } else {
                showToastResource(R.string.error_submit_fault, 1);
            }
            btnSubmit.setClickable(true);
        }
    };

    /**
     * Besides the base title bar, this sizes every section and fills the equipment labels. It
     * relies on the bound views and on `context`, so onCreate calls it after both are set.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        layoutMediaSection();
        layoutScanSection();

        LayoutSizer.applyBottomButtonLayout(this, btnSubmit);
        // Leaves 158 units of space under the submit area.
        ViewUtils.setMargins(viewMarginBtn, 0, 0, 0, DimenUtils.toPx(context, 158));

        layoutRemarkSection();
        initEquipmentViews();
    }

    /**
     * 处理扫码、录音和选图返回的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result changes nothing, so earlier selections and uploaded ids stay
        // as they were.
        if (data == null || resultCode != Activity.RESULT_OK)
            return;
        switch (requestCode) {
            // Request 35 comes from the scan area. Its "SCAN_RESULT" extra is the equipment id,
            // and an empty id is ignored.
            case 35:
                // 处理扫描结果（在界面上显示）
                String equipmentId = data.getStringExtra("SCAN_RESULT");
                if (!StringUtils.isEmpty(equipmentId))
                    loadEquipment(equipmentId);
                break;
            // Request 1 comes from the audio button. The recorder returns its full set of
            // recordings, which replaces the old list instead of adding to it.
            case 1:
                Object[] list = (Object[]) data.getSerializableExtra("audio_data");
                audioRecords.clear();
                if (audioRecords.size() < 5)
                    audioRecords = ListUtils.addAllTo(audioRecords, list, Recorder.class);
                // Badges are refreshed before the upload starts, so they show the selection even
                // if the upload later fails.
                updateMediaCounts();
                if (audioRecords != null && audioRecords.size() > 0) {
                    uploadAudios();
                } else {
                    // With no recordings left, the previously uploaded sound ids are dropped so
                    // they are not submitted.
                    audioIds.clear();
                }
                break;
            // Request 233 is the code the picture button passes to PhotoPicker.
            case 233:
                // A new pick replaces the previous selection. An empty pick drops the uploaded
                // picture ids; others are replaced only when that upload succeeds.
                picturePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                updateMediaCounts();
                if (picturePaths != null && picturePaths.size() > 0) {
                    uploadPictures();
                } else {
                    pictureIds.clear();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 为图片、录音按钮和扫码区域设置点击事件
     */
    private void setListeners() {
        // Each && stops at the first permission call that returns false. The picker opens only
        // when write storage, read storage and camera all return true; otherwise the user must tap
        // again.
        btnPicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(requestWriteStoragePermission() && requestReadStoragePermission() && requestCameraPermission())) {
                    return;
                }

                // Allows at most three photos, offers the camera, includes GIFs and skips preview.
                // The selection returns to onActivityResult under request 233.
                PhotoPicker.builder()
                        .setPhotoCount(3)
                        .setShowCamera(true)
                        .setShowGif(true)
                        .setPreviewEnabled(false)
                        .start((Activity) context, 233);
            }
        });

        btnAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(requestWriteStoragePermission() && requestRecordAudioPermission() && requestReadStoragePermission())) {
                    return;
                }

                // Hands the current recordings to the recorder as an array so it starts from them,
                // and asks for the result under request 1.
                ActivityNavigator.startAudioRecorder(context, audioRecords.toArray(), 1);
            }
        });

        llScanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!requestCameraPermission()) {
                    return;
                }
                Intent intent = new Intent(context, CaptureActivity.class);
                // The scanner's result comes back under request 35.
                startActivityForResult(intent, 35);
            }
        });
    }

    /**
     * A badge is visible only when its list is non-empty. For example, two photos show "2"; a null
     * or empty list hides the badge.
     */
    private void updateMediaCounts() {
        if (picturePaths != null && picturePaths.size() > 0) {
            tvNumPicture.setVisibility(View.VISIBLE);
            tvNumPicture.setText(String.format(Locale.CHINA, "%d", picturePaths.size()));
        } else {
            tvNumPicture.setVisibility(View.GONE);
        }

        if (audioRecords != null && audioRecords.size() > 0) {
            tvNumAudio.setVisibility(View.VISIBLE);
            tvNumAudio.setText(String.format(Locale.CHINA, "%d", audioRecords.size()));
        } else {
            tvNumAudio.setVisibility(View.GONE);
        }
    }

    /**
     * Fixes the media row at 156 units high and lays out the picture and audio buttons the same
     * way.
     */
    private void layoutMediaSection() {
        ViewUtils.setHeight(llMediaLayout, DimenUtils.toPx(this, 156));
        ViewUtils.setTextSize(tvMedia, TextSizeUtils.getTextSize(R.integer.text_title_big_size));
        ViewUtils.setMargins(tvMedia, DimenUtils.toPx(context, 18), 0, DimenUtils.toPx(context, 30), 0);
        layoutButtonAndCount(btnPicture, tvNumPicture);
        layoutButtonAndCount(btnAudio, tvNumAudio);
    }

    /**
     * The scan icon is a 32 by 32 square with 28 units of margin on each side.
     */
    private void layoutScanSection() {
        ViewUtils.setHeight(imgScanIcon, DimenUtils.toPx(this, 32));
        ViewUtils.setWidth(imgScanIcon, DimenUtils.toPx(this, 32));
        ViewUtils.setTextSize(tvScanTitle, TextSizeUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setPadding(tvScanTitle, DimenUtils.toPx(this, 18), DimenUtils.toPx(this, 29), DimenUtils.toPx(this, 0), DimenUtils.toPx(this, 29));
        ViewUtils.setMargins(imgScanIcon, DimenUtils.toPx(this, 28), DimenUtils.toPx(this, 28), DimenUtils.toPx(this, 28), DimenUtils.toPx(this, 28));
    }

    private void layoutRemarkSection() {
        ViewUtils.setMargins(viewMargin, DimenUtils.toPx(this, 0), DimenUtils.toPx(this, 28), DimenUtils.toPx(this, 0), DimenUtils.toPx(this, 0));
        ViewUtils.setTextSize(etRemark, TextSizeUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setPadding(etRemark, DimenUtils.toPx(this, 18), DimenUtils.toPx(this, 28), DimenUtils.toPx(this, 0), DimenUtils.toPx(this, 28));
        // Caps the remark at 200 characters as it is typed.
        etRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
    }

    /**
     * Sets the four labels and fixed starting values. loadEquipment overwrites the values when a
     * scan finds a device.
     */
    private void initEquipmentViews() {
        LayoutSizer.applyKeyValueLayout(context, kvEquipmentName);
        LayoutSizer.applyKeyValueLayout(context, kvEquipmentBrand);
        LayoutSizer.applyKeyValueLayout(context, kvEquipmentType);
        LayoutSizer.applyKeyValueLayout(context, kvEquipmentLocation);

        kvEquipmentName.setKey(getString(R.string.equipment_name));
        kvEquipmentName.setValue("电灯泡");
        kvEquipmentBrand.setKey(getString(R.string.equipment_brand));
        kvEquipmentBrand.setValue("电灯泡");
        kvEquipmentType.setKey(getString(R.string.equipment_type));
        kvEquipmentType.setValue("灯泡");
        kvEquipmentLocation.setKey(getString(R.string.equipment_location));
        kvEquipmentLocation.setValue("示例大厦5楼设备间");
    }

    /**
     * Posts a JSON object with userId, ip, clientKey and, when non-empty, equipmentId. A null
     * response or a failed request leaves the screen and `device` unchanged.
     */
    private void loadEquipment(String equipmentId) {
        Map<String, String> values = new HashMap<>();
        if (!TextUtils.isEmpty(equipmentId))
            values.put("equipmentId", equipmentId);
        values.put("userId", UserInfo.userId);
        values.put("ip", ClientKeyUtils.getIp());
        values.put("clientKey", DeviceUtils.getClientKey());

        String data = JsonUtils.toJson(values);

        RequestParams requestParams = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_ims_equipment_info));

        requestParams.addParameter("params", data);

        HttpUtils.request(context, requestParams, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                DeviceResponse response = (DeviceResponse) JsonUtils.fromJson(msg.obj.toString(), DeviceResponse.class);
                if (response != null) {
                    // Assigned even when null, so a failed second scan after a successful one
                    // blocks submission until a valid scan.
                    device = response.getDevice();
                    if (device != null) {
                        llEquipmentInfo.setVisibility(View.VISIBLE);
                        // Each empty field is shown as "暂无" instead of a blank value.
                        kvEquipmentName.setValue(TextUtils.isEmpty(device.getName()) ? "暂无" : device.getName());
                        kvEquipmentBrand.setValue(TextUtils.isEmpty(device.getBrand()) ? "暂无" : device.getBrand());
                        kvEquipmentType.setValue(TextUtils.isEmpty(device.getDeviceType()) ? "暂无" : device.getDeviceType());
                        kvEquipmentLocation.setValue(TextUtils.isEmpty(device.getLocation()) ? "暂无" : device.getLocation());
                    } else {
                        llEquipmentInfo.setVisibility(View.GONE);
                        showToastResource(R.string.can_not_find_equipment, 1);
                    }
                }
            }
        }, true);
    }


    /**
     * Sends one multipart POST with the identity JSON in "params" and each photo as its own part.
     * For example, three paths become image0, image1 and image2. The ids in the reply replace
     * pictureIds.
     */
    private void uploadPictures() {
        RequestParams params = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_ims_file_upload));
        Map<String, String> values = new HashMap<>();
        values.put("userId", UserInfo.userId);
        values.put("ip", ClientKeyUtils.getIp());
        values.put("clientKey", DeviceUtils.getClientKey());
        params.addParameter("params", JsonUtils.toJson(values));
        for (int i = 0; i < picturePaths.size(); i++) {
            params.addBodyParameter("image" + i, new File(picturePaths.get(i)));
        }
        params.setMultipart(true);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // Submission is blocked while files upload, so a report cannot go out with only
                // some of the ids.
                btnSubmit.setClickable(false);
                // A new dialog is created for each upload; hideLoading dismisses it and clears the
                // field.
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!isDownloading) {
                    // Upload progress as a percentage, with current narrowed to int before
                    // dividing. For example, current 512 of total 2048 gives 25.
                    progressDialog.setProgress((int) ((float) (int) current / (float) total * 100));
                    System.out.println("total:" + total + "current:" + current);
                }
            }

            @Override
            public void onSuccess(String result) {
                RepairListJson path = (RepairListJson) JsonUtils.fromJson(result, RepairListJson.class);
                List<String> ids = path.getIds();
                // A reply without ids keeps the previous pictureIds.
                if (ids != null) {
                    if (pictureIds != null && pictureIds.size() > 0) {
                        pictureIds.clear();
                    } else {
                        pictureIds = new ArrayList<>();
                    }
                    pictureIds.addAll(ids);
                }
                // hideLoading also runs again from onFinished. Once it has nulled the dialog,
                // later calls do nothing.
                hideLoading();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println(ex);
                System.out.println(ex);
                hideLoading();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                hideLoading();
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }


    /**
     * Must run before any click or result handler, because onActivityResult clears audioRecords
     * and the audio button calls toArray on it without a null check.
     */
    private void initLists() {
        picturePaths = new ArrayList<>();
        audioRecords = new ArrayList<>();
    }

    /**
     * Works like uploadPictures, but each part is named sound0, sound1 and so on. It reads each
     * path from Recorder.getFilePathString, and the returned ids replace audioIds.
     */
    private void uploadAudios() {
        RequestParams params = new RequestParams(getString(R.string.url_ims_base) + getString(R.string.url_ims_file_upload));
        Map<String, String> values = new HashMap<>();
        values.put("userId", UserInfo.userId);
        values.put("ip", ClientKeyUtils.getIp());
        values.put("clientKey", DeviceUtils.getClientKey());
        params.addParameter("params", JsonUtils.toJson(values));
        if (audioRecords.size() > 0) {
            for (int i = 0; i < audioRecords.size(); i++) {
                params.addBodyParameter("sound" + i, new File(audioRecords.get(i).getFilePathString()));
            }
        }
        params.setMultipart(true);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                btnSubmit.setClickable(false);
                progressDialog = new ProgressDialog(context);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!isDownloading) {
                    progressDialog.setProgress((int) ((float) (int) current / (float) total * 100));
                    System.out.println("total:" + total + "current:" + current);
                }
            }

            @Override
            public void onSuccess(String result) {
                RepairListJson path = (RepairListJson) JsonUtils.fromJson(result, RepairListJson.class);
                List<String> ids = path.getIds();
                // A reply without ids keeps the previous audioIds.
                if (ids != null) {
                    if (audioIds != null && audioIds.size() > 0) {
                        audioIds.clear();
                    } else {
                        audioIds = new ArrayList<>();
                    }
                    audioIds.addAll(ids);
                }
                hideLoading();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                hideLoading();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onCancelled(CancelledException cex) {
                hideLoading();
            }

            @Override
            public void onFinished() {
                hideLoading();
            }
        });
    }

    /**
     * 关闭上传进度对话框
     */
    @Override
    public void hideLoading() {
        // The null check lets the several upload callbacks each call this without dismissing
        // twice.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * The order matters. Views must be bound and `context` set before initTitleBar sizes views
     * with them, and the lists must exist before the listeners and updateMediaCounts use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maintenance_public);
        ButterKnife.bind(this);
        context = this;
        initTitleBar();
        initLists();
        setListeners();
        updateMediaCounts();
    }

}
