/*
 * Lets a user write a complaint or suggestion for the current site and attach up to three photos
 * and a set of audio recordings. Picking photos (request 233) or returning from the recorder
 * screen (request 1) replaces that selection and uploads it at once to the file-upload endpoint.
 * The returned file IDs are kept in pictureIds or audioIds. submit sends the text together with
 * those IDs, and on success it drops the cached list response and closes the screen. The submit
 * button is made unclickable when a request starts and clickable again in each callback.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.config.ServerConfig;
import com.rensatra.ics.domain.FileInfo;
import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.domain.UserInfo;
import com.rensatra.ics.json.ListJson;
import com.rensatra.ics.net.ContextualHttpCallback;
import com.rensatra.ics.net.RequestSigner;
import com.rensatra.ics.net.ResponseListener;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.CacheUtils2;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.ListUtils;
import com.rensatra.ics.utils.UrlUtils;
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

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 提交投诉建议界面
 */
public class ComplaintsSuggestionsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.et_activity_complaints_suggestions_content)
    EditText mEtContent;
    @BindView(R.id.btn_activity_complaints_suggestions_picture)
    ImageButton mBtnPicture;
    @BindView(R.id.btn_activity_complaints_suggestions_audio)
    ImageButton mBtnAudio;
    @BindView(R.id.btn_activity_complaints_suggestions_submit)
    Button mBtnSubmit;
    @BindView(R.id.tv_activity_complaints_suggestions_num_audio)
    TextView mTvNumAudio;
    @BindView(R.id.tv_activity_complaints_suggestions_num_picture)
    TextView mTvNumPicture;
    @BindView(R.id.tv_activity_complaints_suggestions_num_picture1)
    TextView mTvNumPicture1;
    @BindView(R.id.tv_activity_complaints_suggestions_num_audio1)
    TextView mTvNumAudio1;
    /**
     * Current local selections, photo paths and recordings; each picker result replaces them as a
     * whole.
     */
    private List<String> picturePaths;
    private List<Recorder> audioRecorders;
    /**
     * Rebuilt from pictureIds followed by audioIds on each submit.
     */
    private List<String> medias = new ArrayList<>();
    //已上传附件 文件ID
    private List<String> pictureIds = new ArrayList<>();  //已上传图片文件Id
    private List<String> audioIds = new ArrayList<>();    //已上传音频Id

    /**
     * Sizes a media button to a 128dp square and its count label to a 30dp square, sets their
     * margins through LayoutSizer and gives the label the hint text size.
     */
    private void styleMediaButton(ImageButton button, TextView label) {
        ViewUtils.setHeight(button, DimenUtils.dpToPx(this, 128.0F));
        ViewUtils.setWidth(button, DimenUtils.dpToPx(this, 128.0F));
        LayoutSizer.setViewMargins(button, 68, 32, 48, 0);
        LayoutSizer.setViewMargins(label, 0, 17, 33, 0);

        ViewUtils.setHeight(label, DimenUtils.dpToPx(this, 30.0F));
        ViewUtils.setWidth(label, DimenUtils.dpToPx(this, 30.0F));
        ViewUtils.setTextSize(label, TextSizeUtils.getTextSize(R.integer.text_msg_hint_size));
    }

    /**
     * Gives a caption label the same 128dp width as the media buttons, with the normal content
     * text size.
     */
    private void styleCountLabel(TextView label) {
        ViewUtils.setWidth(label, DimenUtils.dpToPx(this, 128.0F));
        LayoutSizer.setViewMargins(label, 68, 176, 48, 24);
        ViewUtils.setTextSize(label, TextSizeUtils.getTextSize(R.integer.text_content_normal_size));
    }

    /**
     * Must run before updateCounts or an audio-button click, both of which read these lists.
     */
    private void initLists() {
        picturePaths = new ArrayList<>();
        audioRecorders = new ArrayList<>();
    }

    private void bindClickListeners() {
        mBtnPicture.setOnClickListener(this);
        mBtnAudio.setOnClickListener(this);
    }

    /**
     * 上传图片
     */
    private void uploadPictures() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);//站点ID

        String json = JsonUtils.toParamsJson(params);
        RequestParams rp = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        rp.addBodyParameter("params", json);
        // Each path becomes a part named files0, files1 and so on; two photos give files0 and
        // files1.
        for (int i = 0; i < picturePaths.size(); i++) {
            rp.addBodyParameter("files" + i, new File(picturePaths.get(i)));
        }

        mBtnSubmit.setClickable(false);
        // The request is signed by RequestSigner before posting, and submit stays unclickable
        // until a callback runs.
        x.http().post(RequestSigner.sign(rp), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                ListJson listJson = JsonUtils.parseList(context, result, FileInfo.class);
                List<FileInfo> objs = listJson != null ? listJson.getObjs() : null;
                if (objs != null) {
                    // The returned IDs replace earlier ones, so only the latest selection's
                    // uploads are submitted; a response without objs keeps the previous IDs.
                    if (pictureIds != null && pictureIds.size() > 0) {
                        pictureIds.clear();
                    } else {
                        pictureIds = new ArrayList<>();
                    }
                    //保存返回的文件id
                    for (FileInfo fileInfo : objs) {
                        pictureIds.add(fileInfo.getId());
                    }
                }
                // Submit is turned back on whether or not the response carries objs.
                mBtnSubmit.setClickable(true);
            }

            @Override
            public void onError(Throwable ex) {
                mBtnSubmit.setClickable(true);
            }
        }));
    }

    /**
     * 上传音频
     */
    private void uploadAudios() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);//站点ID

        String json = JsonUtils.toParamsJson(params);
        RequestParams rp = new RequestParams(ServerConfig.baseUrl + getString(R.string.url_upload_file));
        rp.addBodyParameter("params", json);

        // Recordings are sent from their file paths under the same files0, files1 part names that
        // photos use.
        for (int i = 0; i < audioRecorders.size(); i++) {
            rp.addBodyParameter("files" + i, new File(audioRecorders.get(i).getFilePathString())); //录音文件
        }
        mBtnSubmit.setClickable(false);
        x.http().post(RequestSigner.sign(rp), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                ListJson listJson = JsonUtils.parseList(context, result, FileInfo.class);
                List<FileInfo> objs = listJson != null ? listJson.getObjs() : null;
                if (objs != null) {
                    // Same replace rule as pictureIds: a new recording set's IDs take the place of
                    // the old ones.
                    if (audioIds != null && audioIds.size() > 0) {
                        audioIds.clear();
                    } else {
                        audioIds = new ArrayList<>();
                    }
                    //保存返回的文件id
                    for (FileInfo fileInfo : objs) {
                        audioIds.add(fileInfo.getId());
                    }
                }
                mBtnSubmit.setClickable(true);
            }

            @Override
            public void onError(Throwable ex) {
                mBtnSubmit.setClickable(true);
            }
        }));
    }

    /*---------------------提交建议-----------------------*/
    private void submitSuggestion() {
        Map<String, Object> params = new HashMap<>();
        params.put("siteId", UserInfo.siteId);//站点ID
        //投诉内容
        params.put("suggestContent", mEtContent.getText().toString());

        // Clearing and refilling keeps a retried submit from repeating IDs; for example,
        // pictureIds [p1, p2] and audioIds [a1] give medias [p1, p2, a1].
        if (medias != null && medias.size() > 0) {
            medias.clear();
        } else {
            medias = new ArrayList<>();
        }
        medias.addAll(pictureIds);   //添加图片id
        medias.addAll(audioIds);     //添加音频id

        //文件ID
        if (medias.size() > 0) {
            params.put("medias", medias);
        }
        String json = JsonUtils.toParamsJson(params);
        // This URL is built by UrlUtils.buildUrl, whereas the uploads join ServerConfig.baseUrl
        // with the path.
        RequestParams requestParams = new RequestParams(UrlUtils.buildUrl(getString(R.string.url_add_suggestion)));
        requestParams.addBodyParameter("params", json);
        mBtnSubmit.setClickable(false);
        x.http().post(RequestSigner.sign(requestParams), new ContextualHttpCallback(context, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Success means a non-null parseResult; otherwise the screen stays open with the
                // text kept and submit made clickable again.
                if (JsonUtils.parseResult(context, result) != null) {
                    showToastWithDuration("谢谢你的反馈，我们会尽快处理", Toast.LENGTH_SHORT);
                    // The history's cached first page lacks this one: it loads anew.
                    CacheUtils2.getInstance(context).remove(getString(R.string.url_get_suggest_page_list));
                    ComplaintsSuggestionsActivity.this.finish();
                }
                mBtnSubmit.setClickable(true);
            }

            @Override
            public void onError(Throwable ex) {
                mBtnSubmit.setClickable(true);
            }
        }));

    }

    private void updateCounts() {

        // Each count label shows the selection size and is hidden when the list is null or empty;
        // two photos show "2".
        if (picturePaths != null && picturePaths.size() > 0) {
            mTvNumPicture.setVisibility(View.VISIBLE);
            mTvNumPicture.setText(String.format(Locale.CHINA, "%d",
                    picturePaths.size()));
        } else {
            mTvNumPicture.setVisibility(View.GONE);
        }

        if (audioRecorders != null && audioRecorders.size() > 0) {
            mTvNumAudio.setVisibility(View.VISIBLE);
            mTvNumAudio.setText(String.format(Locale.CHINA, "%d",
                    audioRecorders.size()));
        } else {
            mTvNumAudio.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();

        // Besides the base title bar setup, this styles the form and limits the content field to
        // 200 characters.
        LayoutSizer.setViewMargins(mEtContent, 15, 15, 15, 40);
        LayoutSizer.setViewPadding(mEtContent, 12, 12, 12, 12);
        ViewUtils.setTextSize(mEtContent, TextSizeUtils.getTextSize(R.integer.text_title_size));
        mEtContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});

        styleMediaButton(mBtnPicture, mTvNumPicture);
        styleMediaButton(mBtnAudio, mTvNumAudio);
        styleCountLabel(mTvNumPicture1);
        styleCountLabel(mTvNumAudio1);

        LayoutSizer.applyButtonLayout(this, mBtnSubmit);
    }

    /**
     * Opens the complaint list screen.
     */
    public void complaints(View view) {
        ActivityNavigator.navigate(this, ComplaintManagermentActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data leaves the selections and uploaded IDs as they were.
        if (data == null) {
            return;
        }
        System.out.println("resultCode" + resultCode + "requestCode" + requestCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The old recordings are cleared and replaced by the returned audio_data
                    // array, converted to Recorder items through ListUtils.addAllTo.
                    audioRecorders.clear();
                    Object[] files = (Object[]) data.getSerializableExtra("audio_data");
                    if (audioRecorders.size() < 5) {
                        audioRecorders = ListUtils.addAllTo(audioRecorders, files, Recorder.class);
                    }
                    updateCounts();
                    //开始上传音频文件
                    if (audioRecorders != null && audioRecorders.size() > 0) {
                        uploadAudios();
                    } else {
                        audioIds.clear();
                    }
                    break;
                case 233: {
                    // The picker's list replaces the old paths and may be null; updateCounts and
                    // the check below both accept null.
                    picturePaths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    updateCounts();
                    //开始上传图片
                    if (picturePaths != null && picturePaths.size() > 0) {
                        uploadPictures();
                    } else {
                        pictureIds.clear();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_activity_complaints_suggestions_picture:
                // The picker opens only when both storage permission checks return true; it allows
                // three photos and reports back under request code 233, the code onActivityResult
                // handles.
                if (requestWriteStoragePermission() && requestReadStoragePermission()) {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setShowGif(true)
                            .setPreviewEnabled(false)
                            .start((Activity) context, 233);
                }
                break;
            case R.id.btn_activity_complaints_suggestions_audio:
                if (requestRecordAudioPermission() && requestWriteStoragePermission() && requestReadStoragePermission()) {
                    // The current recordings go to the recorder screen, which reports back under
                    // request code 1.
                    ActivityNavigator.navigateForResult(context, audioRecorders.toArray(), 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaints_suggestions);
        ButterKnife.bind(this);
        // initTitleBar styles the bound views, and initLists runs before updateCounts and the
        // click listeners that read the lists.
        initTitleBar();
        initLists();
        bindClickListeners();
        updateCounts();
    }

    public void submit(View view) {
        // Empty text shows a toast and sends nothing, so attachments alone cannot be submitted.
        if (!TextUtils.isEmpty(mEtContent.getText())) {
            submitSuggestion();
        } else {
            showToastWithDuration("请输入投诉内容", Toast.LENGTH_LONG);
        }

    }
}
