/*
 * Extends BaseActivity with a comment input that can attach up to three images picked from the
 * gallery. initTitleBar also finds the InputManager and creates the selection list, so it must run
 * before setupInputListeners. The picker's result comes back through onActivityResult, replaces
 * the selection and is passed into the input view. Sending a comment empties the selection.
 */
package com.rensatra.ics.ui.activity.BaseActivity;

import android.app.Activity;
import android.content.Intent;

import com.rensatra.ics.R;
import com.rensatra.ics.ui.view.InputManager;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class CommentImageBaseActivity extends BaseActivity {

    protected InputManager inputManager;
    /**
     * Always holds an ArrayList, which the cast passed to setSelected relies on.
     */
    private List<String> selectedPhotos;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        inputManager = (InputManager) findViewById(R.id.im_input);
        selectedPhotos = new ArrayList<>();
    }

    protected void setupInputListeners() {
        inputManager.setOnBtnClickListener(new InputManager.SendListener() {
            @Override
            public void onSendClick(String content) {
                //clear the selected photos
                selectedPhotos.clear();
            }
        });

        inputManager.setOnClickAddImagesListener(new InputManager.AddImagesListener() {
            @Override
            public void onClickAddImages() {
                // Both permissions must already be held. Because && stops at the first false, only
                // the write request is made while that one is missing, and the user has to tap
                // again after granting it.
                if (requestWriteStoragePermission() && requestReadStoragePermission()) {
                    // 跳转到图库
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setShowGif(true)
                            .setSelected((ArrayList<String>) selectedPhotos)
                            .start((Activity) context, PhotoPicker.REQUEST_CODE
                            );
                }
            }
        });
    }

    /**
     * activity result
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or empty result leaves the current selection as it was.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case PhotoPicker.REQUEST_CODE:
                //图片选择
                selectedPhotos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                // Passes a copy, so clearing selectedPhotos on send does not empty the list the
                // input view holds.
                inputManager.setPicturesList(new ArrayList<>(selectedPhotos));
                break;
        }
    }
}
