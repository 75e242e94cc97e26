/*
 * Serves as the common parent for the app's screens: each instance is registered with
 * ActivityStack from onCreate until onDestroy, an optional title bar gets fixed padding, and
 * ToastUtils and DataSyncHelper are wrapped for subclasses. Each request method returns true only
 * when its permission is already held; otherwise it starts the system dialog and returns false.
 * The answer arrives later through onRequestPermissionsResult, which hands it to PermissionHelper
 * with this activity as its PermissionCallbacks. When PermissionHelper reports a permanent denial,
 * a dialog points the user to the settings.
 */
package com.rensatra.ics.ui.activity.BaseActivity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.rensatra.ics.R;
import com.rensatra.ics.manager.ActivityStack;
import com.rensatra.ics.manager.AlertHelper;
import com.rensatra.ics.sync.DataSyncHelper;
import com.rensatra.ics.ui.view.TitleBar;
import com.rensatra.ics.utils.ToastUtils;
import com.rensatra.ics.utils.permission.PermissionHelper;
import com.rensatra.ics.utils.permission.PermissionRequest;
import com.rensatra.ics.utils.permission.PermissionSettingsDialog;
import com.rensatra.ics.utils.viewUtils.DimenUtils;

import java.util.List;

public class BaseActivity extends AppCompatActivity implements PermissionHelper.PermissionCallbacks {
    /**
     * Set to this activity in onCreate, so it is null before then.
     */
    protected Context context;
    protected TitleBar titleBar;

    /**
     * Must run after the layout is set, because it looks up R.id.title_bar. A layout without that
     * view leaves titleBar null and skips the padding. The padding values are given in dp and
     * converted to pixels for the current screen density.
     */
    protected void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setLeftViewPadding(DimenUtils.dpToPx(this, 30.0F), DimenUtils.dpToPx(this, 14.0F), DimenUtils.dpToPx(this, 12.0F), DimenUtils.dpToPx(this, 14.0F));
            titleBar.setRightViewPadding(DimenUtils.dpToPx(this, 13.0F), DimenUtils.dpToPx(this, 15.0F), DimenUtils.dpToPx(this, 30.0F), DimenUtils.dpToPx(this, 15.0F));
        }
    }

    /**
     * Resolves the string first, so contentResourceId must be a string resource id. Unlike
     * showToast, the text is shown with an icon.
     */
    protected void showToastResource(int contentResourceId, int duration) {
        ToastUtils.getInstance().showWithIcon(this, getResources().getString(contentResourceId), duration);

    }

    /**
     * PermissionCallbacks接口权限回调方法
     */

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Shows the text without an icon or a chosen duration. showToastWithDuration adds both.
     */
    protected void showToast(String content) {
        ToastUtils.getInstance().show(this, content);
    }

    protected void showToastWithDuration(String content, int duration) {
        ToastUtils.getInstance().showWithIcon(this, content, duration);
    }

    /**
     * Shows the settings dialog only when PermissionHelper.somePermissionPermanentlyDenied returns
     * true for the denied list; otherwise the denial is dropped without a message. The dialog's
     * request code 6 differs from every request code used below.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PermissionHelper.somePermissionPermanentlyDenied(this, perms)) {
            new PermissionSettingsDialog.Builder(this, getString(R.string.toast_permission_deny))
                    .setTitle(getString(R.string.get_permission_error))
                    .setPositiveButton(getString(R.string.confirm))
                    .setNegativeButton(getString(R.string.cancel), null)
                    .setRequestCode(6)
                    .build()
                    .show();
        }
    }

    /**
     * 返回按键
     */
    public void back(View view) {
        // Public with a single View parameter so a layout can name it in android:onClick. It goes
        // through onBackPressed, so any toast is cancelled as well.
        onBackPressed();
    }


    /**
     * 需要写访问权限的请求
     */
    @PermissionRequest(value = 4)
    protected boolean requestWriteStoragePermission() {
        // Returns true only when the permission is already held. Otherwise it asks the system with
        // request code 4, which must stay equal to the @PermissionRequest value, and returns false
        // at once. The caller has to act again once the result has arrived.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
            // The dialog opens only if ContextCompat also finds the permission missing; false is
            // returned either way.
            if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 4);
            }
            return false;
        }
        return true;
    }

    /**
     * 需要读访问权限的请求
     */
    @PermissionRequest(value = 5)
    protected boolean requestReadStoragePermission() {
        // Same pattern as the write request, with request code 5 for READ_EXTERNAL_STORAGE.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
            }
            return false;
        }
        return true;
    }

    /**
     * 需要摄像机调用的请求
     */
    @PermissionRequest(value = 3)
    protected boolean requestCameraPermission() {
        // Same pattern, with request code 3 for CAMERA.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.CAMERA"})) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 3);
            }
            return false;
        }
        return true;
    }

    /**
     * 需要录音权限的请求
     */
    @PermissionRequest(value = 7)
    protected boolean requestRecordAudioPermission() {
        // Same pattern, with request code 7 for RECORD_AUDIO.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.RECORD_AUDIO"})) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECORD_AUDIO")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECORD_AUDIO"}, 7);
            }
            return false;
        }
        return true;
    }

    /**
     * 需要获取手机信息的请求
     */
    @PermissionRequest(value = 25)
    protected boolean requestReadPhoneStatePermission() {
        // Same pattern, with request code 25 for READ_PHONE_STATE.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"})) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 25);
            }
            return false;
        }
        return true;
    }

    /**
     * 需要获取手机短信的请求
     */
    @PermissionRequest(value = 32)
    protected boolean requestReadSmsPermission() {
        // Same pattern, with request code 32 for READ_SMS.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.READ_SMS"})) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.READ_SMS")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_SMS"}, 32);
            }
            return false;
        }
        return true;
    }

    public void showLoading() {
        // Hands this activity to DataSyncHelper.apply. hideLoading calls DataSyncHelper.reset,
        // which takes no activity, so each showLoading should be paired with a hideLoading.
        DataSyncHelper.apply(this);
    }

    public void hideLoading() {
        DataSyncHelper.reset();
    }

    /**
     * 需要接收手机短信的请求
     */
    @PermissionRequest(value = 33)
    protected boolean requestReceiveSmsPermission() {
        // Same pattern, with request code 33 for RECEIVE_SMS.
        if (!PermissionHelper.hasPermissions(this, new String[]{"android.permission.RECEIVE_SMS"})) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.RECEIVE_SMS")
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.RECEIVE_SMS"}, 33);
            }
            return false;
        }
        return true;
    }


    /**
     * Aliases for the request methods: despite the check prefix, each one can still open the
     * system permission dialog, and each returns the same result as its request method.
     */
    protected boolean checkWriteStoragePermission() { return requestWriteStoragePermission(); }

    protected boolean checkReadStoragePermission() { return requestReadStoragePermission(); }

    protected boolean checkCameraPermission() { return requestCameraPermission(); }

    protected boolean checkReadPhoneStatePermission() { return requestReadPhoneStatePermission(); }

    protected boolean checkReadSmsPermission() { return requestReadSmsPermission(); }

    protected boolean checkReceiveSmsPermission() { return requestReceiveSmsPermission(); }

    @Override
    public void onBackPressed() {
        // Cancels any toast before leaving, so a message from this screen does not stay visible
        // over the previous one.
        ToastUtils.cancelToast();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate. onDestroy removes the same instance, so each activity
        // is in the stack between these two calls.
        context = this;
        ActivityStack.getInstance().push(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an alert this screen showed: the next screen may already show its own.
        if (AlertHelper.isAlertShowing(this)) {
            AlertHelper.dismissAlert();
        }
        // Removal pairs with the push in onCreate; without it a destroyed activity would stay in
        // ActivityStack.
        ActivityStack.getInstance().remove(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards the result to PermissionHelper, passing this activity, which implements
        // PermissionHelper.PermissionCallbacks. onPermissionsGranted here is empty, so any action
        // on a grant has to be added in a subclass.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
