/*
 * Binds AudioRecordingActivity's annotated views by returning an AudioRecordingActivityBinder,
 * built from the target, finder and source, as the Unbinder.
 */
package com.rensatra.ics.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AudioRecordingActivity_ViewBinder implements ViewBinder<AudioRecordingActivity> {
  @Override public Unbinder bind(Finder finder, AudioRecordingActivity target, Object source) {
    return new AudioRecordingActivityBinder<>(target, finder, source);
  }
}
