package com.rensatra.ics.ui.view.recorder.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Press-and-hold record button: recording runs while the button is held, into a new file in the
 * app's cache directory. On release the listener gets the length in seconds and the file path.
 * A recording that could not be made is deleted and not reported.
 */
public class AudioRecordButton extends Button {

    public interface AudioFinishListener {
        void onFinish(float seconds, String filePath);
    }

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    private AudioFinishListener finishListener;
    private MediaRecorder recorder;
    private File file;
    private RandomAccessFile output;
    private long startTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishListener listener) {
        this.finishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or non-clickable button gets plain Button handling and never records.
        if (!isEnabled() || !isClickable()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                startRecording();
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                stopRecording(true);
                return true;
            // A cancelled gesture stops recording and deletes the file without reporting.
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                stopRecording(false);
                return true;
        }
        // Moves and other events are consumed so the gesture stays with the button until up or
        // cancel.
        return true;
    }

    private void startRecording() {
        // A non-null recorder means a recording is running, so a second down is ignored.
        if (recorder != null) {
            return;
        }
        file = new File(getContext().getCacheDir(), "audio_" + System.currentTimeMillis() + ".m4a");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder requires this order: source, then output format, then encoder.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The recorder writes through a descriptor of a file opened here, so the clip's file
            // exists from the start.
            output = new RandomAccessFile(file, "rw");
            recorder.setOutputFile(output.getFD());
            recorder.prepare();
            recorder.start();
            // Timing starts only after start() succeeds.
            startTime = SystemClock.elapsedRealtime();
            setText(TEXT_RECORDING);
        } catch (Exception e) {
            // On failure everything is reset so the next press can try again, and the button text
            // stays unchanged.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            closeOutput();
            file.delete();
        }
    }

    private void closeOutput() {
        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        output = null;
    }

    private void stopRecording(boolean report) {
        if (recorder == null) {
            return;
        }
        // Seconds are measured up to release, e.g. 2350 ms gives 2.35.
        float seconds = (SystemClock.elapsedRealtime() - startTime) / 1000f;
        boolean recorded = true;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // Thrown when nothing was recorded, e.g. on a very short press.
            recorded = false;
        }
        recorder.release();
        recorder = null;
        // The descriptor is closed after release, so the file is complete before it is reported.
        closeOutput();
        setText(TEXT_NORMAL);
        if (recorded && report && finishListener != null) {
            finishListener.onFinish(seconds, file.getAbsolutePath());
        } else {
            // Any recording that is not reported is deleted.
            file.delete();
        }
    }
}
