/*
 * Binds the audio ListView and the custom AudioRecordButton of AudioRecordingActivity to its
 * fields. unbind nulls both and the target, so a second unbind throws IllegalStateException.
 */
package com.rensatra.ics.ui.activity;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.recorder.view.AudioRecordButton;

public class AudioRecordingActivityBinder<T extends AudioRecordingActivity> implements Unbinder {
    protected T target;

    public AudioRecordingActivityBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.lvAudio = finder.findRequiredViewAsType(source, R.id.lv_audio_activity, "field 'lvAudio'", ListView.class);
        // The view with this id must be an AudioRecordButton from the app's recorder package;
        // findRequiredViewAsType checks against that class and fails if the layout holds some
        // other view.
        target.btnAudioRecording = finder.findRequiredViewAsType(source, R.id.btn_audio_activity_recording, "field 'btnAudioRecording'", AudioRecordButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lvAudio = null;
        target.btnAudioRecording = null;

        this.target = null;
    }
}
