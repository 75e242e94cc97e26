/*
 * Records up to five audio clips into a list, plays a clip when its row is tapped, and removes a
 * clip after a long press is confirmed in a dialog at the bottom of the screen. The starting list
 * arrives as an Object[] in the "audio_data" extra. When the user presses back, the current list
 * is returned under the same key, so the caller can pass it in again next time. The adapter, the
 * record-finish callback and onDelete all share the recorders list, and each change to it is
 * followed by notifyDataSetChanged. AudioPlayer playback is paused, resumed and released along
 * with the activity lifecycle.
 */
package com.rensatra.ics.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rensatra.ics.R;
import com.rensatra.ics.domain.Recorder;
import com.rensatra.ics.ui.activity.BaseActivity.BaseActivity;
import com.rensatra.ics.ui.adapter.RecorderAdapter;
import com.rensatra.ics.ui.view.recorder.RecorderDeleteDialog;
import com.rensatra.ics.manager.AudioPlayer;
import com.rensatra.ics.ui.view.recorder.view.AudioRecordButton;
import com.rensatra.ics.utils.ListUtils;
import com.rensatra.ics.utils.viewUtils.DimenUtils;
import com.rensatra.ics.utils.viewUtils.TextSizeUtils;
import com.rensatra.ics.utils.viewUtils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioRecordingActivity extends BaseActivity implements RecorderDeleteDialog.DeleteListener {

    @BindView(R.id.btn_audio_activity_recording)
    AudioRecordButton btnAudioRecording;

    @BindView(R.id.lv_audio_activity)
    ListView lvAudio;

    //弹出dialog用于确认是否删除录音
    private RecorderDeleteDialog recordDialog;

    //数据源
    private List<Recorder> recorders;
    //适配器
    private ArrayAdapter<Recorder> adapter;
    //正在显示播放动画的视图
    private View playingView;
    //context
    private Context context2;
    //删除的position
    private int selectedPosition;

    /**
     * 设置录音按钮的高度、边距和字号
     */
    private void styleRecordButton(AudioRecordButton recordButton) {
        // Sizes are given in dp and converted to pixels with context2, so context2 must already be
        // set; onCreate sets it before calling initTitleBar.
        ViewUtils.setHeight(recordButton, DimenUtils.dpToPx(context2, 68));
        ViewUtils.setMargins(recordButton, DimenUtils.dpToPx(context2,20),DimenUtils.dpToPx(context2,10),DimenUtils.dpToPx(context2,10),DimenUtils.dpToPx(context2,10));
        ViewUtils.setTextSize(recordButton, TextSizeUtils.getSize(R.integer.text_content_normal_size));
    }

    private void bindListeners() {

        btnAudioRecording.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishListener() {

            @Override
            public void onFinish(float seconds, String filePath) {
                Recorder recorder = new Recorder(seconds, filePath);
                // The list is capped at five entries. A recording that finishes while five are
                // held is not added, but the list is still refreshed and scrolled to its last row.
                if (recorders.size() < 5) {
                    recorders.add(recorder);
                }

                Log.e("-setListener-size-", recorders.size() + "");
                adapter.notifyDataSetChanged();
                lvAudio.setSelection(recorders.size() - 1);


            }
        });

        //item的点击事件，点击播放录音
        lvAudio.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only one row shows the playing animation at a time: the view that was animating
                // goes back to its still drawable before the tapped row takes over.
                if (playingView != null) {
                    playingView.setBackgroundResource(R.drawable.adj);
                    playingView = null;

                }
                playingView = view.findViewById(R.id.id_recorder_anim);
                playingView.setBackgroundResource(R.drawable.play);
                // The cast holds only while R.drawable.play is an animation drawable.
                AnimationDrawable anim = (AnimationDrawable) playingView.getBackground();
                anim.start();

                // Plays the file of the tapped recording. When playback completes, whichever row
                // playingView then holds goes back to its still drawable.
                AudioPlayer.play(recorders.get(position).getFilePathString(), new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                        playingView.setBackgroundResource(R.drawable.adj);
                    }
                });

            }

        });

        lvAudio.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the row index for onDelete and places the delete dialog just above the
                // long-pressed row.
                int location[] = new int[2];
                view.getLocationOnScreen(location);
                selectedPosition = position;
                DisplayMetrics metrics = new DisplayMetrics();
                Display display = getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);
                WindowManager.LayoutParams p = recordDialog.getWindow().getAttributes();
                p.gravity = Gravity.BOTTOM;
                // With bottom gravity, y is measured up from the screen bottom, so the dialog's
                // bottom edge lines up with the row's top. For example, a 1920px tall display with
                // the row top at 1500 gives y = 420.
                p.y = display.getHeight() - location[1];
                recordDialog.getWindow().setAttributes(p);
                recordDialog.setCanceledOnTouchOutside(true);
                recordDialog.show();
                // Returning true consumes the long press, so the ordinary item click does not also
                // fire.
                return true;
            }
        });

    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The list is created before the styling and the listeners, so it is never null when
        // callbacks or the adapter use it. Any incoming data is merged in through ListUtils, and
        // its return value replaces the list.
        recorders = new ArrayList<Recorder>();
        Object[] data=(Object[])getIntent().getSerializableExtra("audio_data");
        if (data!=null){
            recorders = ListUtils.addAllTo(recorders, data, Recorder.class);
        }
        Log.e("-initView--mDatas.size-", recorders.size() + "");
        styleRecordButton(btnAudioRecording);
        // The dialog must exist before any long press, because the long-click handler sets up its
        // window.
        recordDialog = new RecorderDeleteDialog(this,
                R.style.Theme_audioDialog);
        bindListeners();
        // The adapter wraps this same list object, so later adds and removes on recorders appear
        // after notifyDataSetChanged.
        adapter = new RecorderAdapter(this, recorders);
        lvAudio.setAdapter(adapter);
    }

    @Override
    public void onDelete() {
        // Removes the row chosen by the last long press; selectedPosition is set only in that
        // handler.
        recordDialog.dismiss();
        recorders.remove(selectedPosition);

        // Re-enables the record button whenever five or fewer recordings remain.
        if (recorders.size() <= 5) {
            btnAudioRecording.setClickable(true);
        }

        adapter.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The list is returned under the same "audio_data" key that initTitleBar reads, as an
        // Object[] of Recorder items. The result is set before super.onBackPressed finishes the
        // activity.
        Object[] recordersArr=recorders.toArray();
        intent.putExtra("audio_data", recordersArr);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);
        // Views must be bound before initTitleBar, which styles the button and attaches listeners
        // to the bound views.
        ButterKnife.bind(this);
        context2 = this;
        initTitleBar();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes here, pauses in onPause and is released in onDestroy.
        AudioPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AudioPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AudioPlayer.release();
    }
}
