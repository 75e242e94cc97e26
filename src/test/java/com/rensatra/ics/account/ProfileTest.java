package com.rensatra.ics.account;

import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rensatra.ics.AppTest;
import com.rensatra.ics.R;
import com.rensatra.ics.ui.activity.BasicDataActivity;
import com.rensatra.ics.ui.activity.LoginActivity;
import com.rensatra.ics.ui.activity.MainActivity;
import com.rensatra.ics.utils.dbcache.UserStore;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The profile from the Me tab: avatar, nickname and password. */
public class ProfileTest extends AppTest {
    /**
     * Looks up the resident's row by username on each call, so assertions read the store as it
     * stands after the app's requests.
     */
    private JsonObject resident() {
        return server.store.findBy("users", "username", "13800000001");
    }

    private void openProfile() {
        loginResident();
        host.tap("我的");
        host.tap("rl_fragment_user_area");
        top(BasicDataActivity.class);
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndShown() throws Exception {
        // A 4x4 PNG saved as me.png before the app starts gives the album list an entry, which
        // item 0 below selects.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(pictures, "me.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        openProfile();
        assertEquals("13800000001", ((TextView) host.find("tv_activitybasicdata_phonenumber")).getText().toString());
        assertEquals("张三", ((TextView) host.find("tv_activitybasicdata_name")).getText().toString());
        host.tap("ll_activitybasicdata_head");
        host.tap("从手机相册中获取");
        host.item("list", 0);
        host.tap("完成");
        top(BasicDataActivity.class);
        // The server's photo path must start with upload/ and equal the locally cached user's
        // photo, so both the upload and the local update took place.
        String photo = resident().get("photo").getAsString();
        assertTrue(photo, photo.startsWith("upload/"));
        assertEquals(photo, UserStore.getUser().getPhoto());
        // No camera-capture intent may have left the app; the picture must come only through the
        // album choice.
        for (android.content.Intent i : host.external) {
            assertFalse(MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()));
        }
    }

    @Test
    public void nicknameIsCheckedThenSavedAndShownOnMe() {
        openProfile();
        host.tap("ll_activitybasicdata_name");
        host.type("et_activity_nickname_set_name", "9号");
        host.tap("btn_activity_nickname_confirm");
        // The name 9号 is refused with the nickname format message before the accepted name is
        // typed.
        assertTrue(host.newToasts().contains(host.app().getString(R.string.nickname_format_error)));
        host.type("et_activity_nickname_set_name", "王五");
        host.tap("btn_activity_nickname_confirm");
        top(BasicDataActivity.class);
        assertEquals("王五", resident().get("nickname").getAsString());
        // After going back, the Me tab must already show the new nickname without a new login.
        host.back();
        assertEquals("王五", ((TextView) host.find("fragment_me_username")).getText().toString());
    }

    @Test
    public void passwordChangeLogsOutAndTheNewOneLogsIn() {
        openProfile();
        host.tap("ll_activitybasicdata_modifypwd");
        EditText current = (EditText) host.find("et_current_password");
        // Tapping fl_current_ps must unmask the current-password field, so it no longer uses a
        // password transformation.
        host.tap("fl_current_ps");
        assertFalse(current.getTransformationMethod() instanceof PasswordTransformationMethod);
        host.type("et_current_password", "abc999");
        host.type("et_new_password", "new789");
        host.type("et_confirm_password", "new789");
        host.tap("btn_activity_modify_pwd_submit");
        // A wrong current password gives is_wrong, and a mismatched confirmation gives
        // is_not_same. Only the matching pair logs the user out to Login, where the new password
        // must then work.
        assertTrue(host.newToasts().contains(host.app().getString(R.string.is_wrong)));
        host.type("et_current_password", "abc123");
        host.type("et_confirm_password", "new780");
        host.tap("btn_activity_modify_pwd_submit");
        assertTrue(host.newToasts().contains(host.app().getString(R.string.is_not_same)));
        host.type("et_confirm_password", "new789");
        host.tap("btn_activity_modify_pwd_submit");
        top(LoginActivity.class);
        host.type("activity_login_username", "13800000001");
        host.type("et_activity_login_password", "new789");
        host.tap("activity_login_submit_button");
        top(MainActivity.class);
    }
}
