/*
 * Shows the signed-in user's profile page, with phone number, avatar and nickname, plus rows that
 * open the nickname editor, password change and receipt addresses. Tapping the avatar row opens an
 * action sheet. The choice comes back through onItemClick, which starts the camera (request 24),
 * the photo picker (request 233) or an image preview. onActivityResult turns either photo result
 * into a local file path, shows the image at once and passes the path to uploadFile. When the
 * upload succeeds, uploadFile calls updateUserProfile with the uploaded file's id; that call saves
 * the returned user and runs refreshUserInfo, which also runs on create and on restart.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.FileInfo;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.User;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.alertView.AlertView;
import com.rensatra.ics.ui.view.alertView.OnAlertItemClickListener;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.dbcache.UserStore;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.FileUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class BasicDataActivity extends BaseActivity implements View.OnClickListener, OnAlertItemClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_activity_basic_data_basic_msg)
    TextView mTvBasicMsg;
    @BindView(R.id.ll_activity_basic_data_phonenumber)
    LinearLayout mLlPhonenumber;
    @BindView(R.id.tv_activitybasicdata_phonenumber0)
    TextView mTvPhonenumber0;
    @BindView(R.id.tv_activitybasicdata_phonenumber)
    TextView mTvPhonenumber;
    @BindView(R.id.ll_activitybasicdata_head)
    LinearLayout mLlHead;
    @BindView(R.id.tv_activity_basic_data_head)
    TextView mTvHead;
    @BindView(R.id.iv_activitybasicdata_head)
    ImageView mIvHead;
    @BindView(R.id.ll_activitybasicdata_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_activitybasicdata_name0)
    TextView mTvName0;
    @BindView(R.id.tv_activitybasicdata_name)
    TextView mTvName;
    @BindView(R.id.tv_activity_basic_data_modify)
    TextView mTvModify;
    @BindView(R.id.iv_activity_basic_data_array1)
    ImageView mIvArray1;
    @BindView(R.id.iv_activity_basic_data_array2)
    ImageView mIvArray2;
    @BindView(R.id.iv_activity_basic_data_array3)
    ImageView mIvArray3;
    @BindView(R.id.iv_activity_basic_data_array4)
    ImageView mIvArray4;
    @BindView(R.id.tv_activity_basic_data_others)
    TextView mTvOthers;
    @BindView(R.id.ll_activitybasicdata_modifypwd)
    LinearLayout mLlModifypwd;
    @BindView(R.id.tv_activity_basic_data_modify_pwd)
    TextView mTvModifyPwd;
    @BindView(R.id.ll_activitybasicdata_myreceiptaddress)
    LinearLayout mLlMyreceiptaddress;
    @BindView(R.id.tv_activity_basic_data_my_receipt_address)
    TextView mTvMyreceiptaddress;
    /**
     * Holds the paths returned by the photo picker; only the first entry is used.
     */
    private List<String> selectedPhotos;

    private void applyMargins(View view) {
        // Margins of 12dp, 10dp, 0 and 10dp, each converted to pixels with the activity's context,
        // which must already be set.
        ViewUtils.setMargins(view, DimenUtils.dpToPx(context,12),DimenUtils.dpToPx(context,10),0,DimenUtils.dpToPx(context,10));
    }

    private void applyPadding(View view, int dpId) {
        // Applies the same value, read as dp, to all four sides; for example, a value of 12 gives
        // 12dp of padding on every side.
        ViewUtils.setPadding(view, DimenUtils.dpToPx(context, dpId), DimenUtils.dpToPx(context, dpId), DimenUtils.dpToPx(context, dpId), DimenUtils.dpToPx(context, dpId));
    }

    private void refreshUserInfo() {
        // The avatar is reloaded only when a user is stored and has a non-empty photo path;
        // otherwise the current image stays. The stored path is appended to ServerConfig.baseUrl.
        if (UserStore.getUser() != null) {
            if (!StringUtils.isEmpty(UserStore.getUser().getPhoto())) {
                // The avatar is drawn as a circle, and the default head image is shown while it
                // loads and if loading fails.
                ImageOptions imageOptions = new ImageOptions.Builder()
                        .setCircular(true)
                        .setFadeIn(true)
                        .setImageScaleType(ImageView.ScaleType.FIT_CENTER)
                        .setAutoRotate(true)
                        .setUseMemCache(true)
                        .setLoadingDrawableId(R.mipmap.head_default)
                        .setFailureDrawableId(R.mipmap.head_default)
                        .build();
                x.image().bind(mIvHead, ServerConfig.baseUrl + UserStore.getUser().getPhoto(), imageOptions);
            }
        }
        // An empty nickname leaves the name view unchanged.
        if (!StringUtils.isEmpty(UserInfo.nickName)) {
            mTvName.setText(UserInfo.nickName);
        }
    }

    private void uploadFile(String filePath) {
        // One POST carries the site id as a JSON string in the "params" field and the image in the
        // "files" field.
        Map<String, Object> json = new HashMap<>();
        json.put("siteId", UserInfo.siteId);
        String jsonParams = JsonUtils.toJson(json);
        RequestParams params = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        params.addBodyParameter("params", jsonParams);
        params.addBodyParameter("files", new File(filePath));
        HttpUtils.post(context, params, new HttpCallback(context) {
            @Override
            public void onSuccess(Message message) {
                // The server replies with a list of uploaded files. Only the first one is used,
                // and its id, not its path, becomes the media id of the new avatar.
                ListJson listJson = JsonUtils.parseList(context, message.obj.toString(), FileInfo.class);
                List<FileInfo> fileInfos = listJson != null ? listJson.getObjs() : null;
                if (fileInfos != null) {
                    System.out.println(fileInfos.get(0).getPath());
                    updateUserProfile(fileInfos.get(0).getId());
                }
            }

            @Override
            public void onError(Message message) {

            }
        }, true);
    }

    private void bindClickListeners() {
        mLlHead.setOnClickListener(this);
        mLlName.setOnClickListener(this);
        mLlModifypwd.setOnClickListener(this);
        mLlMyreceiptaddress.setOnClickListener(this);
    }

    /**
     * Sets the uploaded file as the user's avatar. The parameter holds the media id from
     * uploadFile, and one 50 by 50 thumbnail is requested with it.
     */
    private void updateUserProfile(String filePath) {
        Map<String, Object> json = new HashMap<>();
        json.put("mediaId", filePath);
        List<Thumb> thumbs = new ArrayList<>();
        thumbs.add(new Thumb().setHeight(50).setWidth(50));
        json.put("thumbs", thumbs);
        String jsonParams = JsonUtils.toJson(json);
        RequestParams requestParams = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_client_user_edit));
        requestParams.addBodyParameter("params", jsonParams);
        HttpUtils.post(context, requestParams, new HttpCallback(context) {
            @Override
            public void onSuccess(Message message) {
                System.out.println(message.obj.toString());
                ObjectResponse<User> userObjectResponse = JsonUtils.parseObject(context, message.obj.toString(), User.class);

                User user = userObjectResponse != null ? userObjectResponse.getData() : null;
                if (user != null) {
                    // Stores the new user data under the current user name; null keeps the saved
                    // password, so the stored login stays valid.
                    UserStore.saveUser(user, context, true, UserInfo.userName, null);
                    // Redraws the avatar from the newly saved user, which replaces the local
                    // preview shown in onActivityResult.
                    refreshUserInfo();
                }
            }

            @Override
            public void onError(Message message) {

            }
        }, true);
    }

    private void showPhoneNumber(){
        // The phone number row shows UserInfo.userName.
        mTvPhonenumber.setText(UserInfo.userName);
    }

    private void applyTextStyles() {
        // Sizes come from integer resources through TextSizeUtils; title rows and content rows
        // each have their own padding and text-size values.
        applyPadding(mLlPhonenumber, TextSizeUtils.getSize(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvPhonenumber0, TextSizeUtils.getSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mTvPhonenumber, TextSizeUtils.getSize(R.integer.text_content_big_size));
        applyPadding(mTvBasicMsg, TextSizeUtils.getSize(R.integer.basic_msg_title_padding));
        ViewUtils.setTextSize(mTvBasicMsg, TextSizeUtils.getSize(R.integer.text_title_size));
        applyPadding(mLlHead, TextSizeUtils.getSize(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvHead, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        applyPadding(mLlName, TextSizeUtils.getSize(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvName0, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvName, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        ViewUtils.setTextSize(mTvModify, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        applyPadding(mTvOthers, TextSizeUtils.getSize(R.integer.basic_msg_title_padding));
        ViewUtils.setTextSize(mTvOthers, TextSizeUtils.getSize(R.integer.text_title_size));
        applyPadding(mLlModifypwd, TextSizeUtils.getSize(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvModifyPwd, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        applyPadding(mLlMyreceiptaddress, TextSizeUtils.getSize(R.integer.basic_msg_content_padding));
        ViewUtils.setTextSize(mTvMyreceiptaddress, TextSizeUtils.getSize(R.integer.text_content_normal_size));
        applyMargins(mIvArray1);
        applyMargins(mIvArray2);
        applyMargins(mIvArray3);
        applyMargins(mIvArray4);
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        // The styling needs the views to be bound, which onCreate does before calling this.
        applyTextStyles();
        selectedPhotos=new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is assigned before anything else, because the dp conversions, HTTP callbacks and
        // navigation calls in this class all use it.
        context=this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basicdata);
        ButterKnife.bind(this);
        initTitleBar();
        // Order matters: views are bound first, then styled, then filled in and given listeners.
        showPhoneNumber();
        bindClickListeners();
        refreshUserInfo();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshing on restart picks up changes made on pages opened from here, such as a new
        // nickname.
        refreshUserInfo();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The positions follow the action sheet built in onClick: 0 opens the camera, 1 the album,
        // and 2 shows the current avatar.
        switch (position){
            case 0:  //打开照相机
                if (checkCameraPermission()) {
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // onActivityResult matches request code 24 to read the camera's bitmap.
                    startActivityForResult(intent, 24);
                }
                break;
            case 1: //从手机相册中获取
                if (checkReadStoragePermission() && checkWriteStoragePermission()) {
                    // Allows a single photo, with no camera tile, preview or GIFs;
                    // onActivityResult matches request code 233.
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(false)
                            .setPreviewEnabled(false)
                            .setShowGif(false)
                            .start((Activity) context, 233);
                }
                break;
            case 2:  //查看大图
                if (checkCameraPermission()) {
                    // If no photo is stored, the preview opens with an empty array.
                    List<String> images = new ArrayList<>();
                    if (UserStore.getUser() != null) {
                        if (!StringUtils.isEmpty(UserStore.getUser().getPhoto())) {
                            images.add(ServerConfig.baseUrl + UserStore.getUser().getPhoto());
                        }
                    }
                    ActivityNavigator.showImagePreview(context, 0, images.toArray());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that were canceled or that carry no data are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            String path = null;
            switch (requestCode) {
                case 24://打开照相机获取图片
                    // Without a usable SD card, the captured image is not saved and nothing is
                    // uploaded.
                    if (!FileUtils.isSdCardAvailable()) {
                        Log.i("TestFile",
                                "SD card is not avaiable/writeable right now.");
                        return;
                    }
                    Bundle bundle = data.getExtras();
                    // The camera returns its picture as a Bitmap in the "data" extra. The bitmap
                    // is written to a file so it can be uploaded the same way as a picked photo.
                    Bitmap bitmap = (Bitmap) bundle.get("data");//获取intent返回的图片数据
                    File file = FileUtils.saveBitmap(context,bitmap);
                    path=file.getPath();
                    break;
                case 233://从手机相册获取图片
                    selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Only the first picked path is used, which matches the picker's photo count
                    // of one.
                    path=selectedPhotos.get(0);
                    break;
            }
            // The local file is shown right away; the server copy replaces it once the upload and
            // the profile edit both succeed.
            Picasso.with(context).load(new File(path)).into(mIvHead);
            uploadFile(path);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_activitybasicdata_head:
                // The camera entry is listed first and the album and preview entries after it,
                // which gives positions 0, 1 and 2 in onItemClick.
                new AlertView(null, null, "取消", new String[]{"打开照相机"}, new String[]{"从手机相册中获取", "查看大图"}, this, AlertView.Style.ActionSheet, this).show();
                break;
            case R.id.ll_activitybasicdata_name:
                Intent intent = new Intent(context, NicknameActivity.class);
                // The nickname currently on screen is passed under "nickName" as the editor's
                // starting value.
                intent.putExtra("nickName", mTvName.getText().toString());
                startActivity(intent);
                break;
            case R.id.ll_activitybasicdata_modifypwd:
                ActivityNavigator.navigateTo(context, ModifyPwdActivity.class);
                break;
            case R.id.ll_activitybasicdata_myreceiptaddress:
                ActivityNavigator.navigateTo(context, MyReceiptAddressActivity.class);
                break;
        }
    }
}
