/*
 * Static helpers that build explicit intents to open screens, with extras under the keys
 * "position", "object", "type" or "audio_data". The plain, typed and image-preview starts first
 * ask ClientKeyUtils.isNetworkAvailable. When it reports no network, they show a long toast with
 * the operate_in_network text and start nothing. The for-result starts skip that check and cast
 * the context to Activity. Every other public method forwards to one of these helpers, so a change
 * to a helper reaches all its aliases.
 */
package com.rensatra.ics.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.AudioRecordingActivity;
import com.rensatra.ics.ui.activity.PreviewImageActivity;
import com.rensatra.ics.utils.io.ClientKeyUtils;

import java.io.Serializable;

public class ActivityNavigator {

    /**
     * The shared offline branch; startIntent builds the same toast inline.
     */
    private static void showNetworkError(Context context) {
        ToastUtils.getInstance().showWithIcon(context,
                context.getString(R.string.operate_in_network), Toast.LENGTH_LONG);
    }

    public static void startPreviewActivity(Context context, int position, Serializable object) {
        // The extras are filled before the network check, so the intent is built even when it is
        // never started.
        Intent intent = new Intent();
        intent.putExtra("position", position);
        intent.putExtra("object", object);
        intent.setClass(context, PreviewImageActivity.class);
        // When there is no network, the caller is not told that nothing started.
        if (ClientKeyUtils.isNetworkAvailable(context)) {
            context.startActivity(intent);
        } else {
            showNetworkError(context);
        }
    }

    /**
     * Starts the caller's intent unchanged, behind the same network gate.
     */
    public static void startIntent(Context context, Intent intent) {
        if (ClientKeyUtils.isNetworkAvailable(context)) {
            context.startActivity(intent);
        } else {
            ToastUtils.getInstance().showWithIcon(context,
                    context.getString(R.string.operate_in_network), Toast.LENGTH_LONG);
        }
    }

    public static void startActivityByClass(Context context, Class clazz) {
        // A null type reaches startActivityWithTypeAndObject, so the target finds both "type" and
        // "object" as null.
        startActivityWithType(context, null, clazz);
    }

    public static void startActivityForResultByClass(Context context, Class clazz, int requestCode) {
        // No network check is made here, and the context must be an Activity or the cast below
        // throws ClassCastException.
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startActivityWithTypeAndObject(Context context, String type, Serializable object, Class clazz) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("object", object);
        intent.setClass(context, clazz);
        if (ClientKeyUtils.isNetworkAvailable(context)) {
            context.startActivity(intent);
        } else {
            showNetworkError(context);
        }
    }

    /**
     * Same path with no "object" extra, so the object is null on the target side.
     */
    public static void startActivityWithType(Context context, String type, Class clazz) {
        startActivityWithTypeAndObject(context, type, null, clazz);
    }

    public static void startAudioRecording(Context context, Object[] object, int requestCode) {
        Intent intent = new Intent();
        // An Object[] is an array and so Serializable, which makes it go in through
        // putExtra(String, Serializable); its elements must be serializable when the intent is
        // sent.
        intent.putExtra("audio_data", object);
        intent.setClass(context, AudioRecordingActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    // Names the screens call for the helpers above.

    public static void start(Context context, Class clazz) {
        // Aliases through 100 all reach startActivityByClass: network gated, with a null type and
        // object.
        startActivityByClass(context, clazz);
    }

    public static void startActivity(Context context, Class clazz) {
        startActivityByClass(context, clazz);
    }

    public static void navigate(Context context, Class clazz) {
        startActivityByClass(context, clazz);
    }

    public static void navigateTo(Context context, Class clazz) {
        startActivityByClass(context, clazz);
    }

    public static void open(Context context, Class clazz) {
        startActivityByClass(context, clazz);
    }

    public static void openActivity(Context context, Class clazz) {
        startActivityByClass(context, clazz);
    }

    public static void start(Context context, Intent intent) {
        startIntent(context, intent);
    }

    public static void startActivity(Context context, String type, Class clazz) {
        startActivityWithType(context, type, clazz);
    }

    public static void navigate(Context context, String type, Class clazz) {
        startActivityWithType(context, type, clazz);
    }

    public static void startActivityWithTitle(Context context, String type, Class clazz) {
        startActivityWithType(context, type, clazz);
    }

    public static void start(Context context, String type, Serializable object, Class clazz) {
        startActivityWithTypeAndObject(context, type, object, clazz);
    }

    public static void startActivity(Context context, String type, Serializable object, Class clazz) {
        startActivityWithTypeAndObject(context, type, object, clazz);
    }

    public static void open(Context context, String type, Serializable object, Class clazz) {
        startActivityWithTypeAndObject(context, type, object, clazz);
    }

    public static void startForResult(Context context, Class clazz, int requestCode) {
        startActivityForResultByClass(context, clazz, requestCode);
    }

    public static void navigateForResult(Context context, Class clazz, int requestCode) {
        startActivityForResultByClass(context, clazz, requestCode);
    }

    /**
     * The overload is chosen by the second argument: a Class opens that screen for a result, and
     * an Object[] opens the audio recorder.
     */
    public static void navigateForResult(Context context, Object[] object, int requestCode) {
        startAudioRecording(context, object, requestCode);
    }

    public static void startAudioRecorder(Context context, Object[] object, int requestCode) {
        startAudioRecording(context, object, requestCode);
    }

    /**
     * The Object[] is passed as the Serializable "object" extra of the preview screen; the aliases
     * down to 168 do the same.
     */
    public static void startImagePreview(Context context, int position, Object[] object) {
        startPreviewActivity(context, position, object);
    }

    public static void showPictures(Context context, int position, Object[] object) {
        startPreviewActivity(context, position, object);
    }

    public static void openImagePreview(Context context, int position, Object[] object) {
        startPreviewActivity(context, position, object);
    }

    public static void previewImages(Context context, int position, Object[] object) {
        startPreviewActivity(context, position, object);
    }

    public static void showImagePreview(Context context, int position, Object[] object) {
        startPreviewActivity(context, position, object);
    }

    public static void startPhotoPreview(Context context, int position, Object[] object) {
        startPreviewActivity(context, position, object);
    }
}
