/*
 * Shows the details of one repair report fetched from the server by its id. onCreate binds the
 * views, and initTitleBar styles the key/value rows and fills the picture grid and audio list with
 * four empty placeholder entries. When the intent carries "errorId", requestErrorDetail posts it;
 * on success the parsed Error is stored and showErrorDetail fills every row, splits attached files
 * into pictures and audio, and rebuilds both adapters with URLs made by prefixing the base URL
 * resource. Tapping an audio row plays it through AudioPlayer while animating that row's icon, and
 * tapping a picture opens a viewer. Pause and destroy stop the animation and pause or release the
 * player.
 */
package com.rensatra.ics.ui.activity;

import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.FileInfo;
import com.rensatra.ics.json.ObjectResponse;
import com.rensatra.ics.manager.AudioPlayer;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.PictureGridAdapter;
import com.rensatra.ics.ui.adapter.WebVoiceAdapter;
import com.rensatra.ics.ui.style.LayoutSizer;
import com.rensatra.ics.ui.view.KeyValueView;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.ui.view.listView.ScrollListView;
import com.rensatra.ics.utils.ActivityNavigator;
import com.rensatra.ics.utils.JsonUtils;
import com.rensatra.ics.utils.http.HttpUtils;
import com.rensatra.ics.utils.http.callback.HttpCallback;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.DateUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * 维修详情页面
 * 页面详情：根据报修详情的id，可以看到具体的报修信息（可变）
 */
public class RepairDetailActivity extends BaseActivity {

    @BindView(R.id.kv_region)
    KeyValueView mKvRegion;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.gv_picture)
    GridView mGvPicture;
    @BindView(R.id.kv_name)
    KeyValueView mKvName;
    @BindView(R.id.kv_brand)
    KeyValueView mKvBrand;
    @BindView(R.id.kv_state)
    KeyValueView mKvState;
    @BindView(R.id.kv_declaration_time)
    KeyValueView mKvDeclarationTime;
    @BindView(R.id.kv_repair_person)
    KeyValueView mKvRepairPerson;
    @BindView(R.id.kv_contact_number)
    KeyValueView mKvContactNumber;
    @BindView(R.id.kv_completion_time)
    KeyValueView mKvCompletionTime;

    @BindView(R.id.lv_audio)
    ScrollListView mLvAudio;

    @BindView(R.id.tv_media_picture_audio)
    TextView mTvMediaPictureAudio;

    /**
     * Divider that goes with the completion-time row; showErrorDetail shows or hides the two as a
     * pair.
     */
    @BindView(R.id.view_complete_time)
    View viewCompleteTime;
    @BindView(R.id.kv_type)
    KeyValueView kvType;

    /**
     * Repair report id taken from the "errorId" extra; when the extra is absent it stays null, no
     * request is sent and the placeholders remain.
     */
    private String errorId;

    /*报修信息实体*/
    private com.rensatra.ics.domain.Error error;
    /*图片占位符*/
    private List<String> placeholderPictures;
    /* 音频占位符 */
    private List<String> placeholderAudio;
    /*报修图片URL*/
    private List<String> pictureUrls;
    /*报修音频URL*/
    private List<String> audioUrls;
    /*报修图片信息*/
    private List<FileInfo> pictureFiles;
    /*报修音频信息*/
    private List<FileInfo> audioFiles;

    /**
     * Animation of the row now playing, kept in a field so the completion callback, onPause and
     * onDestroy can stop it.
     */
    private AnimationDrawable playingAnimation;
    /*正在播放的语音View*/
    private View playingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_repair_detail);
        // Binding must come before initTitleBar, which styles the bound views and sets their
        // adapters.
        ButterKnife.bind(this);
        initTitleBar();

        /*保存传递参数*/
        if (getIntent().hasExtra("errorId")) {
            // The detail is requested only when an id was passed in.
            errorId = getIntent().getStringExtra("errorId");//故障编号
            requestErrorDetail();
        }
    }

    /**
     * 文件分类（0：图片，2：音频）
     */
    private void classifyFiles(List<FileInfo> files) {
        // 分别初始化各项List
        if (audioFiles == null) {
            audioFiles = new ArrayList<>();
        } else {
            audioFiles.clear();
        }

        if (pictureFiles == null) {
            pictureFiles = new ArrayList<>();
        } else {
            audioFiles.clear();
        }

        // Type 2 goes to audio and type 0 to pictures; any other type is dropped, so files of
        // types 0, 2, 0, 5 give two pictures and one audio.
        for (FileInfo item : files) {
            switch (item.getType()) {
                case 2:
                    audioFiles.add(item);
                    break;
                case 0:
                    pictureFiles.add(item);
                    break;
                default:
                    break;
            }
        }

        // Listeners are installed only from here, so they exist only when the report has at least
        // one attached file.
        setItemClickListeners();
    }

    /**
     * 获取维修信息详情
     */
    private void requestErrorDetail() {
        // The id is wrapped in a map and sent as JSON in a single body field named params.
        Map<String, String> pathAndParams = new HashMap<>();
        pathAndParams.put("errorId", errorId);

        String json = JsonUtils.toJson(pathAndParams);

        RequestParams params = new RequestParams(context.getString(R.string.url_ims_base) + context.getString(R.string.url_get_error_detail));
        params.addBodyParameter("params", json);

        HttpUtils.request(context, params, new HttpCallback(context) {
            @Override
            public void onFailure(Message msg) {

            }

            @Override
            public void onSuccess(Message msg) {
                // The body is parsed into an ObjectResponse whose data is an Error; a null parse
                // result leaves the screen as it was.
                ObjectResponse o = JsonUtils.parseObject(RepairDetailActivity.this.context, msg.obj.toString(),
                        com.rensatra.ics.domain.Error.class);
                if (o != null) {
                    RepairDetailActivity.this.error = (com.rensatra.ics.domain.Error) o.getData();
                    showErrorDetail();
                }
            }
        }, true);
    }

    /**
     * 显示故障详情
     */
    private void showErrorDetail() {
        // Nothing is filled until a detail response has set error.
        if (error != null) {
            // 维修信息
            mKvState.setValue(String.format(Locale.CHINA, "%s", error.getState()));

            // The completion-time row and its divider are shown only for the three listed states;
            // any other state hides both.
            if (error.getState().equalsIgnoreCase("已完成")
                    || error.getState().equalsIgnoreCase("已评价")
                    || error.getState().equalsIgnoreCase("合检通过")) {
                viewCompleteTime.setVisibility(View.VISIBLE);
                mKvCompletionTime.setVisibility(View.VISIBLE);
                mKvCompletionTime.setValue(String.format(Locale.CHINA, "%s", DateUtils.format(error.getCompleteDate())));
            } else {
                viewCompleteTime.setVisibility(View.GONE);
                mKvCompletionTime.setVisibility(View.GONE);
            }

            // Each empty text field falls back to the data_null string, so no row is left blank.
            String region = StringUtils.isEmpty(error.getAreaName()) ? getString(R.string.data_null) : error.getAreaName();
            mKvRegion.setValue(String.format(Locale.CHINA, "%s", region));

            String deviceName = StringUtils.isEmpty(error.getDeviceName()) ? getString(R.string.data_null) : error.getDeviceName();
            mKvName.setValue(String.format(Locale.CHINA, "%s", deviceName));

            String type = StringUtils.isEmpty(error.getDeviceTypeName()) ? getString(R.string.data_null) : error.getDeviceTypeName();
            kvType.setValue(String.format(Locale.CHINA, "%s", type));

            String brand = StringUtils.isEmpty(error.getBrandName()) ? getString(R.string.data_null) : error.getBrandName();
            mKvBrand.setValue(String.format(Locale.CHINA, "%s", brand));

            // The create date is numeric; zero or a negative value counts as missing and shows
            // data_null.
            String date = error.getCreateDate() > 0 ? DateUtils.format(error.getCreateDate()) : getString(R.string.data_null);
            mKvDeclarationTime.setValue(String.format(Locale.CHINA, "%s", date));

            String reporterName = StringUtils.isEmpty(error.getReportPersonName()) ? getString(R.string.data_null) : error.getReportPersonName();
            mKvRepairPerson.setValue(String.format(Locale.CHINA, "%s", reporterName));

            String contact = StringUtils.isEmpty(error.getReportPersonTel()) ? getString(R.string.data_null) : error.getReportPersonTel();
            mKvContactNumber.setValue(String.format(Locale.CHINA, "%s", contact));

            // The grid, the audio list and their heading are shown or hidden together, based on
            // whether any file is attached at all, whatever its type.
            if (error.getFiles() != null && error.getFiles().size() > 0) {
                mGvPicture.setVisibility(View.VISIBLE);
                mLvAudio.setVisibility(View.VISIBLE);
                mTvMediaPictureAudio.setVisibility(View.VISIBLE);
                classifyFiles(error.getFiles());
            } else {
                mGvPicture.setVisibility(View.GONE);
                mLvAudio.setVisibility(View.GONE);
                mTvMediaPictureAudio.setVisibility(View.GONE);
            }

            // Runs with or without files, replacing the placeholder adapters with ones built from
            // the current file lists.
            updateMediaAdapters();
        }
    }

    /**
     * 更新适配器的数据并绑定
     */
    private void updateMediaAdapters() {
        // The URL lists are reused and cleared, so repeated calls don't pile up old URLs.
        if (pictureUrls == null) {
            pictureUrls = new ArrayList<>();
        } else {
            pictureUrls.clear();
        }

        if (audioUrls == null) {
            audioUrls = new ArrayList<>();
        } else {
            audioUrls.clear();
        }

        if (pictureFiles != null && pictureFiles.size() > 0) {

            for (FileInfo item : pictureFiles) {
                // The path is appended directly to the base URL resource with no separator added,
                // e.g. base + path.
                pictureUrls.add(getString(R.string.url_ims_base) + item.getPath());
            }
        }

        if (audioFiles != null && audioFiles.size() > 0) {
            for (FileInfo item : audioFiles) {
                audioUrls.add(getString(R.string.url_ims_base) + item.getPath());
            }
        }

        // Fresh adapters are created on each call rather than updating the old ones.
        PictureGridAdapter pictureAdapter = new PictureGridAdapter(context, pictureUrls, "RepairDetailActivity");
        mGvPicture.setAdapter(pictureAdapter);

        WebVoiceAdapter audioAdapter = new WebVoiceAdapter(context);
        // Unlike the placeholder audio adapter, this one turns off the user picture.
        audioAdapter.setShowUserPic(false);
        audioAdapter.setUrls(audioUrls);
        mLvAudio.setAdapter(audioAdapter);
    }

    /**
     * 设置item的点击事件
     */
    private void setItemClickListeners() {
        /* 语音点击事件 */
        mLvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Audio comes from remote URLs, so without a network only a toast is shown.
                if (ClientKeyUtils.isNetworkConnected(context)) {
                    // 还原上一个播放动画
                    if (playingView != null) {
                        // Resetting the previous row first keeps at most one animated icon at a
                        // time.
                        playingView.setBackgroundResource(R.drawable.adj);
                        playingView = null;
                    }
                    // 启动选中的item中的动画
                    playingView = view.findViewById(R.id.id_recorder_anim);
                    playingView.setBackgroundResource(R.drawable.voice_play);
                    // The cast assumes the voice_play background is an AnimationDrawable.
                    playingAnimation = (AnimationDrawable) playingView.getBackground();
                    playingAnimation.start();
                    // The row position indexes audioUrls directly, so list rows must match
                    // audioUrls order one to one.
                    AudioPlayer.play(audioUrls.get(position), new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            //停止播放时停止动画
                            if (playingAnimation != null && playingAnimation.isRunning()) {
                                playingAnimation.stop();
                            }
                            playingView.setBackgroundResource(R.drawable.adj);
                        }
                    });
                } else {
                    showToastResource(R.string.operate_in_network, Toast.LENGTH_LONG);
                }
            }
        });

        /* 图片点击事件 */
        mGvPicture.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped index together with the full picture URL array to the viewer.
                ActivityNavigator.showPictures(RepairDetailActivity.this.context, position, pictureUrls.toArray());
            }
        });
    }

    /**
     * Gives each key/value row the same look: a right-aligned key column 200 wide after
     * DimenUtils.toPx, title text size for key and value, and 30 of padding on the key's top,
     * right and bottom but none on the left.
     */
    private void styleKeyValueView(KeyValueView kv) {
        kv.setKeyWidth(DimenUtils.toPx(context, 200.0F));
        kv.setKeySize(TextSizeUtils.getSize(R.integer.text_title_size));
        kv.setKeyGravity(Gravity.RIGHT);
        kv.setValueSize(TextSizeUtils.getSize(R.integer.text_title_size));
        kv.setKeyPadding(0, DimenUtils.toPx(context, 30.0F), DimenUtils.toPx(context, 30.0F), DimenUtils.toPx(context, 30.0F));
    }

    /**
     * Styles every KeyValueView on the screen plus the media heading; a new row needs a line here
     * to match the others.
     */
    private void styleViews() {
        styleKeyValueView(mKvState);
        styleKeyValueView(mKvRegion);
        styleKeyValueView(mKvName);
        styleKeyValueView(mKvBrand);
        styleKeyValueView(mKvDeclarationTime);
        styleKeyValueView(mKvRepairPerson);
        styleKeyValueView(mKvContactNumber);
        styleKeyValueView(mKvCompletionTime);
        styleKeyValueView(kvType);

        ViewUtils.setTextSize(mTvMediaPictureAudio, TextSizeUtils.getSize(R.integer.text_title_size));
        LayoutSizer.setViewPadding(mTvMediaPictureAudio, 28, 30, 28, 30);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        styleViews();

        // All lists are created here, so later code can clear them instead of first checking for
        // null.
        placeholderPictures = new ArrayList<>();
        placeholderAudio = new ArrayList<>();
        audioFiles = new ArrayList<>();
        pictureFiles = new ArrayList<>();
        pictureUrls = new ArrayList<>();
        audioUrls = new ArrayList<>();

        // Four empty strings give the grid and list four placeholder items until the detail
        // arrives.
        for (int i = 0; i < 4; i++) {
            placeholderPictures.add("");
            /* 先用四个空字符串占位 */
            placeholderAudio.add("");
        }

        PictureGridAdapter pictureAdapter = new PictureGridAdapter(context, placeholderPictures, "RepairDetailActivity");
        mGvPicture.setAdapter(pictureAdapter);

        WebVoiceAdapter audioAdapter = new WebVoiceAdapter(context);
        audioAdapter.setUrls(placeholderAudio);
        mLvAudio.setAdapter(audioAdapter);
    }

    @Override
    public void onDestroy() {
        // The player is released and the animation stopped before the superclass teardown, and the
        // icon is put back to its adj background.
        AudioPlayer.release();
        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }
        if (playingView != null) {
            playingView.setBackgroundResource(R.drawable.adj);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses audio to pair with the resume in onResume; the animation is stopped and the icon
        // reset because playback is halted.
        AudioPlayer.pause();
        if (playingAnimation != null && playingAnimation.isRunning()) {
            playingAnimation.stop();
        }
        if (playingView != null) {
            playingView.setBackgroundResource(R.drawable.adj);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AudioPlayer.resume();
    }

}
