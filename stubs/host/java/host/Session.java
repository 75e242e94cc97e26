package host;

import android.content.Intent;

import com.rensatra.ics.R;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/** Part of the launcher and test host: starts the server stand-in on loopback and the app against it. */
public class Session {
    public static StandInServer startServer() throws IOException {
        Map<String, String> urls = new HashMap<>();
        for (Field f : R.string.class.getFields()) {
            if (f.getName().startsWith("url_")) {
                try {
                    urls.put(f.getName(), RuntimeEnvironment.getApplication().getString(f.getInt(null)));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        StandInServer server = new StandInServer(urls);
        server.start();
        return server;
    }

    /** Launches the app (its application is HostApplication, which saved the server setting). */
    public static AppHost startApp(StandInServer server, Intent intent) {
        AppHost host = new AppHost(server);
        host.launch(intent);
        return host;
    }
}
