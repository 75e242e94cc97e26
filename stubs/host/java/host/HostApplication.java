package host;

import com.rensatra.ics.ui.ICSApplication;
import com.rensatra.ics.utils.CacheUtils2;

/**
 * The app's own application, with the server setting saved before it starts, as it stands on a
 * phone where the server was chosen earlier: the app points at the stand-in on this machine.
 */
public class HostApplication extends ICSApplication {
    @Override
    public void onCreate() {
        CacheUtils2.getInstance(this).put("base_url", StandInServer.BASE_URL, 2592000);
        super.onCreate();
    }
}
