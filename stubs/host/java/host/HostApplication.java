package host;

import android.content.pm.PackageManager;

import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.utils.CacheUtils2;

import org.robolectric.Shadows;

/**
 * The app's own application, with the server setting saved before it starts, as it stands on a
 * phone where the server was chosen earlier: the app points at the stand-in on this machine
 * (unless a server was chosen in the app since). The user has allowed the app's permissions.
 */
public class HostApplication extends ICSApplication {
    @Override
    public void onCreate() {
        if (CacheUtils2.getInstance(this).getAsString("base_url") == null) {
            CacheUtils2.getInstance(this).put("base_url", StandInServer.BASE_URL, 2592000);
        }
        try {
            Shadows.shadowOf(this).grantPermissions(getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
