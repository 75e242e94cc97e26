/*
 * Stand-in for the photo picker library (me.iwf.photopicker.PhotoPicker): the builder opens
 * PhotoPickerActivity, which lets the user check up to the set count of image files from the
 * device's pictures folder and returns their paths under KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private final Bundle options = new Bundle();

        Builder() {
            options.putInt(EXTRA_MAX_COUNT, 9);
        }

        public Builder setPhotoCount(int photoCount) {
            options.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public Builder setShowCamera(boolean showCamera) {
            options.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public Builder setShowGif(boolean showGif) {
            options.putBoolean(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        /**
         * The picker has no preview page, so there is nothing to turn on or off.
         */
        public Builder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /**
         * Paths that start out checked.
         */
        public Builder setSelected(ArrayList<String> selected) {
            options.putStringArrayList(KEY_SELECTED_PHOTOS, selected);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(options);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
