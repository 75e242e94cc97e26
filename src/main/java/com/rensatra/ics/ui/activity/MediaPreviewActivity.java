/*
 * Shows one image or one video full screen, picked by the "type" extra (1 image, 2 video), with
 * the source in the "path" string extra or the "file" File extra. onCreate reads the extras into
 * fields, then initTitleBar switches on mediaType. It reveals either the PhotoView, loaded through
 * Glide, or the VideoView with a MediaController. The status bar is black while the screen is open
 * and is set back to the primary color in onDestroy.
 */
package com.rensatra.ics.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.view.PhotoView;
import com.rensatra.ics.utils.io.ClientKeyUtils;
import com.rensatra.ics.utils.io.StringUtils;
import com.rensatra.ics.utils.statusbar.StatusBarUtils;

import java.io.File;

/**
 * 视频和图片预览
 */
public class MediaPreviewActivity extends BaseActivity {

    @BindView(R.id.video_view)
    VideoView videoView;

    @BindView(R.id.image)
    PhotoView image;

    //媒体类型，图片或视频
    private int mediaType;

    //媒体文件路径
    private String mediaPath;

    //媒体文件
    private File mediaFile;

    //viewGroup内容
    @BindView(R.id.activity_media_preview)
    FrameLayout mRootView;

    private Context mContext;

    /**
     * Closes the screen from a click; the View argument is not read.
     */
    public void finish(View view) {
        this.finish();
    }

    @Override
    protected void initTitleBar() {
        // mediaType stays 0 when onCreate found no "type" extra; then neither case runs and both
        // views keep their layout visibility.
        switch (mediaType) {
            case 1:
                //图片预览

                if (!StringUtils.isEmpty(mediaPath) || mediaFile != null) {
                    // Reached only with a non-empty path or a non-null file; with neither, case 1
                    // changes nothing on screen.
                    videoView.setVisibility(View.GONE);
                    image.setVisibility(View.VISIBLE);

                    //点击关闭预览
                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                    // mediaPath is loaded when present; otherwise the "file" extra is loaded.
                    if (!StringUtils.isEmpty(mediaPath)) {
                        // Both loads show banner_default while waiting and when Glide fails.
                        Glide.with(context).load(mediaPath).error(R.mipmap.banner_default).placeholder(R.mipmap.banner_default).into(image);
                    } else {
                        Glide.with(context).load(mediaFile).error(R.mipmap.banner_default).placeholder(R.mipmap.banner_default).into(image);
                    }
                }
                break;
            case 2:
                //视频处理
                videoView.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
                // Without a network the activity shows a toast and closes instead of trying to
                // stream; a local path or file is played without a network.
                Uri uri = null;
                // A non-null path wins over the file when both extras are present.
                if (mediaPath != null) {
                    uri = Uri.parse(mediaPath);
                } else if (mediaFile != null) {
                    uri = Uri.fromFile(mediaFile);
                }
                String scheme = uri != null ? uri.getScheme() : null;
                // A Uri with no scheme, "file" or "content" counts as local and plays offline. A
                // plain "/sdcard/a.mp4" parses with a null scheme, while an http URL has scheme
                // "http" and needs a network.
                boolean local = uri != null && (scheme == null || "file".equals(scheme) || "content".equals(scheme));
                if (local || ClientKeyUtils.isNetworkAvailable(this)) {
                    // With a network but no path or file, the VideoView is left visible with
                    // nothing started.
                    if (uri != null) {
                        videoView.setMediaController(new MediaController(this));
                        videoView.setVideoURI(uri);
                        videoView.requestFocus();
                        videoView.start();
                    }

                } else {
                    // Also reached when neither path nor file was given and no network is
                    // available, because uri is then null and so not local.
                    Toast.makeText(this, R.string.operate_in_network, Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //修改状态栏
        StatusBarUtils.setStatusBarColor(this, R.color.black);

        setContentView(R.layout.activity_media_preview);

        ButterKnife.bind(this);

        mContext = this;

        Intent intent = getIntent();

        //传递数据
        if (intent.hasExtra("type")) {
            // Path and file are read only when "type" is present; the default 1 applies only if
            // the stored value is not an int.
            mediaType = intent.getIntExtra("type", 1);
            if (intent.hasExtra("path")) {
                mediaPath = intent.getStringExtra("path");
            }
            if (intent.hasExtra("file")) {
                mediaFile =
                        (File) intent.getSerializableExtra("file");
            }
        }

        // Runs after binding and after the extras are read, because the switch needs both the
        // views and mediaType.
        initTitleBar();
    }


    //恢复状态栏颜色
    @Override
    protected void onDestroy() {
        super.onDestroy();
        StatusBarUtils.setStatusBarColor(this, R.color.primaryColor);
    }
}
