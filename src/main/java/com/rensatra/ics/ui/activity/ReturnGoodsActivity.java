/*
 * Builds an after-sale request screen for one order, in either return-goods mode or refund-only
 * mode. The mode comes from the "type" intent extra and can be switched later with the service
 * picker. Picker choices come back as Messages: service picks go to handler, and reason picks go
 * to refundHandler, which stores the chosen index for the current mode. Photos chosen with
 * PhotoPicker, up to three, are shown in a grid and uploaded at once in one multipart request, and
 * the server ids replace imageIds. submit checks the current mode's reason and posts the order id,
 * reason, cargo status, photo ids and text, sending whatever imageIds holds at that moment.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.Media;
import com.rensatra.ics.domain.OrderDetail;
import com.rensatra.ics.domain.Thumb;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.PromptTextView;
import com.rensatra.ics.ui.view.SettingItemView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.UrlUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DeviceUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.PickerDialogUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能描述：申请退货标识类 申请退款
 */

public class ReturnGoodsActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.siv_reasons_for_return)
    SettingItemView mSivReasonsForReturn;
    @BindView(R.id.siv_application_services)
    SettingItemView mSivApplicationServices;
    @BindView(R.id.ptv_application_services)
    PromptTextView mPtvApplicationServices;
    @BindView(R.id.v_return)
    View mVReturn;
    @BindView(R.id.v_return1)
    View mVReturn1;
    @BindView(R.id.kv_refund_amount)
    KeyValueView mKvRefundAmount;
    @BindView(R.id.ptv_reasons_for_return)
    PromptTextView mPtvReasonsForReturn;
    @BindView(R.id.ptv_refund_amount)
    PromptTextView mPtvRefundAmount;
    @BindView(R.id.v_cargo_status)
    View mVCargoStatus;
    @BindView(R.id.siv_cargo_status)
    SettingItemView mSivCargoStatus;
    @BindView(R.id.ptv_cargo_status)
    PromptTextView mPtvCargoStatus;
    @BindView(R.id.v_cargo_status1)
    View mVCargoStatus1;
    @BindView(R.id.tv_refund_detail)
    TextView mTvRefundDetail;
    @BindView(R.id.kv_refund_instructions)
    KeyValueView mKvRefundInstructions;
    @BindView(R.id.v_refund)
    View mVRefund;
    @BindView(R.id.siv_reasons_for_return_money)
    SettingItemView mSivReasonsForReturnMoney;
    @BindView(R.id.ptv_reason_for_return_money)
    PromptTextView mPtvReasonForReturnMoney;
    @BindView(R.id.v_refund1)
    View mVRefund1;
    @BindView(R.id.v_split)
    View mVSplit;
    @BindView(R.id.tv_take_photo)
    TextView mTvTakePhoto;
    @BindView(R.id.btn_submit_application)
    Button mBtnSubmitApplication;
    @BindView(R.id.ll_take_photo)
    LinearLayout mLlTakePhoto;
    @BindView(R.id.et_max_text_count)
    EditText mEtMaxTextCount;
    @BindView(R.id.gv_take_photo)
    GridView mGvTakePhoto;
    @BindView(R.id.iv_take_photo)
    ImageView mIvTakePhoto;
    @BindView(R.id.view_1)
    View view1;
    /**
     * A new dialog is created for each upload in onStarted; onLoading updates it and onSuccess or
     * onError of the same upload dismisses it.
     */
    ProgressDialog progressDialog;


    /**
     * The first entry is a prompt placeholder, so index 0 means no reason has been picked. The
     * last entry is the open option that reveals the free-text field. The picker's returned index
     * indexes straight into this list.
     */
    private List<String> refundReasons;
    /**
     * Order matters here: handler maps position 0 to return mode and position 1 to refund mode.
     */
    private List<String> applicationServiceOptions;
    /**
     * These are picked through showPicker, which writes the chosen text into mSivCargoStatus
     * directly; submit reads it back from that view.
     */
    private List<String> cargoStatusOptions;
    /**
     * Same shape as refundReasons: the placeholder is at index 0 and the open option is last, at
     * index 3 of 4.
     */
    private List<String> refundMoneyReasons;
    /**
     * Holds the current mode text. initTitleBar and submit compare it with string resources, and
     * refundHandler compares it with literal text. The service picker reassigns it when the mode
     * changes.
     */
    private String type;
    OrderDetail orderDetail;
    /**
     * Both indexes start at 0, the placeholder, so a submit before any reason is picked is
     * rejected. They are kept separately, so switching modes keeps the other mode's earlier pick.
     */
    private int reasonIndex;
    private int refundReasonIndex;
    /**
     * Local file paths of the chosen photos. Each picker result replaces the whole list, and a
     * failed upload empties it.
     */
    private List<String> selectedPhotos;

    /**
     * Shared styling for prompt rows: big content text and padding of 28 horizontally and 30
     * vertically, in LayoutSizer units.
     */
    private void styleTextView(TextView textView) {
        ViewUtils.setTextSize(textView, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        LayoutSizer.setViewPadding(textView, 28, 30, 28, 30);
    }

    /**
     * Key and value both get the big text size. Only the key gets a left inset, so the pair reads
     * as one padded row. These paddings go through dp2px, unlike the LayoutSizer calls elsewhere.
     */
    private void styleKeyValueView(KeyValueView keyValueView) {
        keyValueView.setKeySize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        keyValueView.setValueSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        keyValueView.setKeyPadding(DimenUtils.dp2px(context, 28),
                DimenUtils.dp2px(context, 30), 0, DimenUtils.dp2px(context, 30));
        keyValueView.setValuePadding(0, DimenUtils.dp2px(context, 30), 0, DimenUtils.dp2px(context, 30));
    }

    /**
     * size sets both arrow dimensions in dp, which keeps the arrow square; every caller passes 24.
     */
    private void styleSettingItemView(SettingItemView settingItemView, int size) {
        settingItemView.setContentSize(TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        LayoutSizer.setViewPadding(settingItemView, 28, 24, 28, 24);
        settingItemView.setArrowHeight(DimenUtils.dp2px(context, size));
        settingItemView.setArrowWidth(DimenUtils.dp2px(context, size));
    }

    /**
     * All row clicks go to onClick, which tells them apart by view id. A grid tap opens the
     * preview at the tapped position with every selected path, so the grid order has to match
     * selectedPhotos.
     */
    private void bindListeners() {
        mSivReasonsForReturn.setOnClickListener(this);
        mSivApplicationServices.setOnClickListener(this);
        mSivCargoStatus.setOnClickListener(this);
        mSivReasonsForReturnMoney.setOnClickListener(this);
        mLlTakePhoto.setOnClickListener(this);
        mGvTakePhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ActivityNavigator.startPhotoPreview(context, position, selectedPhotos.toArray());
            }
        });
    }

    /**
     * Sets sizes and padding only; showReturnLayout or showRefundLayout decides visibility later.
     * The photo grid starts at the three-column width of 236dp until updatePhotoGrid resizes it.
     */
    private void initViews() {
        styleSettingItemView(mSivReasonsForReturn, 24);
        styleSettingItemView(mSivApplicationServices, 24);
        styleSettingItemView(mSivCargoStatus, 24);
        styleSettingItemView(mSivReasonsForReturnMoney, 24);
        styleKeyValueView(mKvRefundInstructions);
        styleKeyValueView(mKvRefundAmount);
        styleTextView(mPtvCargoStatus);
        styleTextView(mPtvReasonForReturnMoney);
        styleTextView(mPtvReasonsForReturn);
        styleTextView(mPtvApplicationServices);
        styleTextView(mPtvRefundAmount);
        styleTextView(mEtMaxTextCount);
        ViewUtils.setTextSize(mTvRefundDetail, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
        LayoutSizer.setViewPadding(mTvRefundDetail, 28, 5, 28, 5);
        ViewUtils.setTextSize(mTvTakePhoto, TextSizeUtils.getTextSize(R.integer.text_content_big_size));
        ViewUtils.setTextSize(mBtnSubmitApplication, TextSizeUtils.getTextSize(R.integer.text_title_size));
        ViewUtils.setHeight(mLlTakePhoto, DimenUtils.dp2px(context, 88));
        LayoutSizer.setViewPadding(mLlTakePhoto, 34, 0, 28, 0);
        ViewUtils.setHeight(mIvTakePhoto, DimenUtils.dp2px(context, 44));
        ViewUtils.setWidth(mIvTakePhoto, DimenUtils.dp2px(context, 44));
        ViewUtils.setWidth(mGvTakePhoto, DimenUtils.dp2px(context, 236));
        ViewUtils.setMargins(mVSplit, 0, 0, 0, DimenUtils.dp2px(context, 100));
        LayoutSizer.applyBottomButtonLayout(context, mBtnSubmitApplication);


    }

    /**
     * Runs from onCreate after ButterKnife.bind, because it touches bound views. Besides the
     * title, it builds every picker list, reads the order and mode from the intent, and shows the
     * matching layout.
     */
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // selectedPhotos has to exist before any click can reach the picker or the grid.
        selectedPhotos = new ArrayList<>();

        initViews();

        {
            refundReasons = new ArrayList<>();
            refundReasons.add("请选择退货原因");
            refundReasons.add("尺寸问题");
            refundReasons.add("多拍/拍错/不想要");
            refundReasons.add("尺码拍错/不喜欢/效果差");
            refundReasons.add("卖家发错货");
            refundReasons.add("假冒品牌");
            refundReasons.add("颜色/款式/图案与描述不符");
            refundReasons.add("收到商品少件或破损");
            refundReasons.add("材质不符");
            refundReasons.add("质量问题");
            refundReasons.add("主商品破损");
            refundReasons.add("其他");
        }
        {
            applicationServiceOptions = new ArrayList<>();
            applicationServiceOptions.add(getString(R.string.return_goods_money));
            applicationServiceOptions.add(getString(R.string.return_money));
        }
        {
            cargoStatusOptions = new ArrayList<>();
            cargoStatusOptions.add(getString(R.string.not_receive_goods));
            cargoStatusOptions.add(getString(R.string.has_received_goods));
        }
        {
            refundMoneyReasons = new ArrayList<>();
            refundMoneyReasons.add("请选择退款原因");
            refundMoneyReasons.add("货还没到 ，不想要了");
            refundMoneyReasons.add("已经与卖家商量，退款");
            refundMoneyReasons.add("其他");
        }
        // The "type" extra has to be present, since it is dereferenced just below. A value that
        // matches neither mode string leaves the layout as inflated.
        type = getIntent().getStringExtra("type");
        orderDetail = (OrderDetail) getIntent().getSerializableExtra("object");
        if (orderDetail != null) {   //订单不为空
            // Concatenating with an empty string turns the amount into text for the value side.
            mKvRefundAmount.setValue(orderDetail.getAmount() + "");
        }
        //申请退货
        if (type.equals(getString(R.string.application_for_return))) {
            showReturnLayout();
            //申请退款
        } else if (type.equals(getString(R.string.apply_for_a_refund))) {
            showRefundLayout();
        }

    }

    /**
     * Shows the cargo status and return reason rows and hides every refund row. It also hides the
     * free-text field and instructions, so an open-option input left from the other mode is hidden
     * on each switch.
     */
    private void showReturnLayout() {
        mVCargoStatus.setVisibility(View.GONE);
        mSivCargoStatus.setVisibility(View.VISIBLE);
        mPtvCargoStatus.setVisibility(View.VISIBLE);
        mVCargoStatus1.setVisibility(View.VISIBLE);
        mPtvReasonForReturnMoney.setVisibility(View.GONE);
        mVReturn1.setVisibility(View.GONE);
        mKvRefundAmount.setVisibility(View.GONE);
        mPtvRefundAmount.setVisibility(View.GONE);
        mVRefund.setVisibility(View.GONE);
        mKvRefundInstructions.setVisibility(View.GONE);
        mSivReasonsForReturnMoney.setVisibility(View.GONE);
        mEtMaxTextCount.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        mVRefund1.setVisibility(View.GONE);
        mPtvReasonsForReturn.setVisibility(View.VISIBLE);
        mSivReasonsForReturn.setVisibility(View.VISIBLE);
        titleBar.setMiddleText(getString(R.string.application_for_return));
        mSivApplicationServices.setContent(getString(R.string.application_for_return));
    }

    /**
     * Mirror of showReturnLayout: it hides the return-reason rows and shows the refund reason rows
     * next to cargo status. refundReasonIndex is not reset, so an earlier pick still counts at
     * submit.
     */
    private void showRefundLayout() {
        mPtvReasonsForReturn.setVisibility(View.GONE);
        mVReturn.setVisibility(View.GONE);
        mSivReasonsForReturn.setVisibility(View.GONE);
        mVReturn1.setVisibility(View.GONE);
        mKvRefundAmount.setVisibility(View.GONE);
        mPtvRefundAmount.setVisibility(View.GONE);
        view1.setVisibility(View.GONE);
        mEtMaxTextCount.setVisibility(View.GONE);
        mKvRefundInstructions.setVisibility(View.GONE);
        mPtvCargoStatus.setVisibility(View.VISIBLE);
        mSivCargoStatus.setVisibility(View.VISIBLE);
        mPtvReasonForReturnMoney.setVisibility(View.VISIBLE);
        mSivReasonsForReturnMoney.setVisibility(View.VISIBLE);
        titleBar.setMiddleText(getString(R.string.apply_for_a_refund));
        mSivApplicationServices.setContent(getString(R.string.return_money));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker that returns without data changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PhotoPicker.REQUEST_CODE:
                    // The picker was started with the current selection, so this list is the full
                    // new set, not an addition to the old one.
                    selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    System.out.println(selectedPhotos.size() + selectedPhotos.toString());
                    updatePhotoGrid();
                    // The whole new set is uploaded, so after a success imageIds covers the
                    // current photos.
                    uploadPhotos();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_take_photo:
                // The checks run left to right and stop at the first false. The picker opens only
                // when camera, read-storage and write-storage permissions all pass.
                if (checkCameraPermission() && checkReadStoragePermission() && checkWriteStoragePermission()) {
                    // Caps the pick at three photos, which bounds the cases in updatePhotoGrid. A
                    // copy of the selection is passed, so the picker never gets the list the
                    // activity holds. The result returns through onActivityResult with
                    // PhotoPicker.REQUEST_CODE.
                    PhotoPicker.builder().setPhotoCount(3).setShowCamera(true).setShowGif(true).setSelected(new ArrayList<>(selectedPhotos)).setPreviewEnabled(false).start((Activity) context, PhotoPicker.REQUEST_CODE);
                }
                break;
            case R.id.siv_reasons_for_return_money: //退款原因
                // Both reason pickers report to refundHandler, which uses the current type to
                // decide which index to store.
                PickerDialogUtils.showPickerForResult(context, refundMoneyReasons, refundHandler);
                break;
            case R.id.siv_reasons_for_return: //退货原因
                PickerDialogUtils.showPickerForResult(context, refundReasons, refundHandler);
                break;
            case R.id.siv_application_services: //申请服务
                // Service picks go to handler, which may switch the whole layout.
                PickerDialogUtils.showPickerForResult(context, applicationServiceOptions, handler);
                break;
            case R.id.siv_cargo_status: //货物状态
                // No handler is used here: showPicker writes the choice straight into
                // mSivCargoStatus.
                PickerDialogUtils.showPicker(context, cargoStatusOptions, mSivCargoStatus);
                break;


        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        ButterKnife.bind(this);
        // Order matters: views must be bound before initTitleBar styles them and before
        // bindListeners attaches listeners.
        initTitleBar();
        bindListeners();
    }

    /**
     * Does nothing without an order, since both submissions need its id. Otherwise it dispatches
     * on the current mode.
     */
    public void submit(View view) {
        if (orderDetail != null) {
            if (TextUtils.equals(type, getString(R.string.application_for_return))) {
                submitReturn();
            } else if (TextUtils.equals(type, getString(R.string.apply_for_a_refund))) {
                submitRefund();
            }
        }
    }


    /**
     * Width grows by 84dp per column: 1 photo gives 68dp, 2 give 152dp and 3 give 236dp. A size
     * above three matches no case and keeps the previous column count and width. An empty or null
     * selection hides the grid and restores the three-picture hint.
     */
    private void updatePhotoGrid() {
        if (selectedPhotos != null && selectedPhotos.size() > 0) {
            switch (selectedPhotos.size()) {
                case 1:
                    mGvTakePhoto.setNumColumns(1);
                    ViewUtils.setWidth(mGvTakePhoto, DimenUtils.dp2px(context, 68));
                    break;
                case 2:
                    mGvTakePhoto.setNumColumns(2);
                    ViewUtils.setWidth(mGvTakePhoto, DimenUtils.dp2px(context, 152));
                    break;
                case 3:
                    mGvTakePhoto.setNumColumns(3);
                    ViewUtils.setWidth(mGvTakePhoto, DimenUtils.dp2px(context, 236));
                    break;
            }
            mGvTakePhoto.setVisibility(View.VISIBLE);
            // A new adapter is built on each refresh and bound to the current selectedPhotos list.
            PictureGridAdapter mGridAdapter = new PictureGridAdapter(context, selectedPhotos, "ReturnGoodsActivity");
            mGvTakePhoto.setAdapter(mGridAdapter);
            // The hint text is cleared while photos are shown.
            mTvTakePhoto.setText("");
        } else {
            mGvTakePhoto.setVisibility(View.GONE);
            mTvTakePhoto.setText(R.string.max_3_pictures);
        }
    }

    /**
     * Server ids from the last successful upload, in response order; submit sends this list as
     * images.
     */
    private List<String> imageIds = new ArrayList<>();
    private List<Media> mediaList;   //图片 缩略图

    /**
     * Sends every selected photo in one multipart POST as fields image0, image1 and so on, in
     * selection order. A JSON params field asks for one 500 by 500 thumbnail and carries the site
     * id. The ip, clientKey and token headers come from device and user state.
     */
    private void uploadPhotos() {
        String url = ServerConfig.baseUrl + getString(R.string.url_upload_file);
        RequestParams params = new RequestParams(url);

        Map<String, Object> map = new HashMap<>();
        List<Thumb> thumbs = new ArrayList<>();
        Thumb thumb = new Thumb().setHeight(500).setWidth(500);
        thumbs.add(thumb);
        map.put("thumbs", thumbs);
        map.put("siteId", UserInfo.siteId);
        params.addParameter("params", JsonUtils.toJson(map));
        params.addHeader("ip", DeviceUtils.getIpAddress());
        params.addHeader("clientKey", ClientKeyUtils.getClientKey());
        params.addHeader("token", UserInfo.token);
        //添加多个文件
        for (int i = 0; i < selectedPhotos.size(); i++) {
            // The index in the field name keeps each file's part distinct.
            params.addBodyParameter("image" + i, new File(selectedPhotos.get(i)));
        }
        params.setMultipart(true);
        x.http().post(params, new org.xutils.common.Callback.ProgressCallback<String>() {
            @Override
            public void onStarted() {
                // The dialog can be closed with back but not by touching outside it.
                progressDialog = new ProgressDialog(ReturnGoodsActivity.this);
                progressDialog.setTitle("请稍等...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.show();
            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                if (!isDownloading) {
                    // Percentage of bytes sent: 250000 of 1000000 bytes gives 0.25 times 100,
                    // which is 25. Download progress is ignored.
                    progressDialog.setProgress((int) ((((float) ((int) current)) / total) * 100));
                    System.out.println("total:" + total + "current:" + current);
                }
            }

            @Override
            public void onSuccess(String result) {
                progressDialog.dismiss();
                System.out.println(result);
                // The response is parsed as a list of Media. If parseList yields null, imageIds is
                // left as it was.
                ListJson listJson = JsonUtils.parseList(context, result, Media.class);
                if (listJson != null) {
                    mediaList = listJson.getObjs();
                }
                List<Media> array = listJson != null ? listJson.getObjs() : null;
                if (array != null) {
                    // An existing non-empty list is cleared in place; the else branch only covers
                    // an empty list.
                    if (imageIds != null && imageIds.size() > 0) {
                        imageIds.clear();
                    } else {
                        imageIds = new ArrayList<>();
                    }
                    // Ids are appended in response order, so three Media returned for three photos
                    // give imageIds three ids.
                    for (Media media : array) {
                        imageIds.add(media.getId());
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed upload clears the photos and their ids, so a later submit never sends
                // ids that do not match the shown photos.
                progressDialog.dismiss();
                imageIds.clear();
                selectedPhotos = new ArrayList<>();
                updatePhotoGrid();
                showToastWithDuration("图片上传失败，请重新选择", 1);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Receives the service picker's choice as an Integer index in msg.obj. Rewriting type makes
     * submit and refundHandler follow the new mode.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PickerDialogUtils.MSG_OPTION:
                    int position = (int) msg.obj;   //0：申请退货 1：申请退款
                    mSivApplicationServices.setContent(applicationServiceOptions.get(position));
                    if (position == 0) { //申请退货
                        type = getString(R.string.application_for_return);
                        showReturnLayout();
                    } else if (position == 1) {//申请退款
                        type = getString(R.string.apply_for_a_refund);
                        showRefundLayout();
                    }
                    break;
            }
        }
    };

    /**
     * Shared by both reason pickers and branched on the current type text. A return pick stores
     * reasonIndex and a refund pick stores refundReasonIndex. Picking the last option reveals the
     * free-text field and instructions; any other option hides them. A type that matches neither
     * literal leaves the pick unapplied.
     */
    private Handler refundHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case PickerDialogUtils.MSG_OPTION:
                    switch (type) {
                        case "申请退货":
                            reasonIndex = (int) msg.obj;
                            // With 12 return reasons the last index is 11: picking index 11 shows
                            // the text field, and picking 5 hides it.
                            if (reasonIndex == refundReasons.size() - 1) {
                                view1.setVisibility(View.VISIBLE);
                                mEtMaxTextCount.setVisibility(View.VISIBLE);
                                mKvRefundInstructions.setVisibility(View.VISIBLE);
                            } else {
                                view1.setVisibility(View.GONE);
                                mEtMaxTextCount.setVisibility(View.GONE);
                                mKvRefundInstructions.setVisibility(View.GONE);
                            }
                            mSivReasonsForReturn.setContent(refundReasons.get(reasonIndex));
                            break;

                        case "申请退款":
                            refundReasonIndex = (int) msg.obj;
                            // With 4 refund reasons, the open option is index 3.
                            if (refundReasonIndex == refundMoneyReasons.size() - 1) {
                                view1.setVisibility(View.VISIBLE);
                                mEtMaxTextCount.setVisibility(View.VISIBLE);
                                mKvRefundInstructions.setVisibility(View.VISIBLE);
                            } else {
                                view1.setVisibility(View.GONE);
                                mEtMaxTextCount.setVisibility(View.GONE);
                                mKvRefundInstructions.setVisibility(View.GONE);
                            }
                            mSivReasonsForReturnMoney.setContent(refundMoneyReasons.get(refundReasonIndex));
                            break;

                    }

                    break;
            }
        }
    };

    /**
     * Checks the reason, then posts. Index 0 is the placeholder and is rejected, and the open
     * option also needs typed text. The reason sent is the text shown on the reason row, not read
     * from the list.
     */
    private void submitReturn() {
        if (reasonIndex == 0) {
            showToastWithDuration("请选择退货原因", 1);
        } else {
            if (reasonIndex == refundReasons.size() - 1 && StringUtils.isEmpty(mEtMaxTextCount.getText().toString())) {
                showToastWithDuration("请输入退货说明", 1);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("id", orderDetail.getId());
                map.put("returnsReason", mSivReasonsForReturn.getContent().toString());
                // imageIds holds the ids returned by the last upload; if no upload has succeeded
                // for the current photos, an empty list is sent.
                map.put("images", imageIds);
                // Cargo status is whatever the row shows, whether or not anything was picked.
                map.put("goodsStatus", mSivCargoStatus.getContent());
                // The free text is sent even when the field is hidden, as typed or empty.
                map.put("returnsIns", mEtMaxTextCount.getText().toString());
                RequestParams params = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_return_goods)));

                params.addBodyParameter("params", JsonUtils.toJsonParams(map));
                // A result that parses returns to MainActivity and closes this screen. onFailure
                // does nothing here, so the screen stays as it is.
                HttpUtils.request(context, params, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {

                    }

                    @Override
                    public void onSuccess(Message msg) {
                        if (JsonUtils.parseResult(context, msg.obj.toString()) != null) {
                            showToastWithDuration("申请成功", 0);
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }

                    }
                }, true);
            }
        }
    }

    /**
     * Same checks as submitReturn, but against the refund list. The reason sent is the list entry,
     * replaced by the typed text when the open option is chosen: picking index 3 with text "x"
     * sends "x".
     */
    private void submitRefund() {
        if (refundReasonIndex == 0) {
            showToastWithDuration("请选择退货原因", 1);
        } else {
            if (refundReasonIndex == refundMoneyReasons.size() - 1 && StringUtils.isEmpty(mEtMaxTextCount.getText().toString())) {
                showToastWithDuration("请输入退货说明", 1);
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("id", orderDetail.getId());
                map.put("images", imageIds);
                map.put("goodsStatus", mSivCargoStatus.getContent());
                map.put("refundsReason", refundMoneyReasons.get(refundReasonIndex));
                if (refundReasonIndex == refundMoneyReasons.size() - 1) {
                    map.put("refundsReason", mEtMaxTextCount.getText().toString());
                }
                RequestParams params = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_refunds)));

                params.addBodyParameter("params", JsonUtils.toJsonParams(map));
                // On a parsed result it returns to MainActivity and finishes, like submitReturn.
                HttpUtils.request(context, params, new HttpCallback(context) {
                    @Override
                    public void onFailure(Message msg) {

                    }

                    @Override
                    public void onSuccess(Message msg) {
                        if (JsonUtils.parseResult(context, msg.obj.toString()) != null) {
                            showToastWithDuration("申请成功", 0);
                            startActivity(new Intent(context, MainActivity.class));
                            finish();
                        }

                    }
                }, true);
            }
        }
    }
}
