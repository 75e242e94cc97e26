package host;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** Part of the launcher (a stand-in for the phone's home screen): its session inside Robolectric, starts the stand-in and the app, then reads commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LauncherSession {
    @Test
    public void run() throws Exception {
        StandInServer server = Session.startServer();
        try {
            // The phone's camera roll holds a photo of the QR label on the first seeded equipment.
            QrPhotos.take(server.store.table("devices").get(0).get("deviceId").getAsString(), System.currentTimeMillis());
            AppHost host = Session.startApp(server, null);
            System.out.print(host.screen());
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            for (String line; (line = in.readLine()) != null; ) {
                System.out.println("> " + line);
                String[] words = line.trim().split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "quit":
                            return;
                        case "screen":
                            break;
                        case "tap":
                            host.tap(line.trim().substring(4).trim());
                            break;
                        case "type":
                            host.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "item":
                            host.item(words[1], Integer.parseInt(words[2]));
                            break;
                        case "pull":
                            host.pull(words[1]);
                            break;
                        case "scroll":
                            host.scroll(words[1]);
                            break;
                        case "swipe":
                            host.swipe(words[1], Integer.parseInt(words[2]));
                            break;
                        case "back":
                            host.back();
                            break;
                        case "open":
                            host.launch(open(host, words[1]));
                            break;
                        case "hold":
                            host.hold(words[1], (long) (Double.parseDouble(words[2]) * 1000));
                            break;
                        case "wait":
                            host.settle(2000);
                            break;
                        case "push":
                            // A notification as the push service hands it on: it arrives, or with its
                            // extras (JSON) the user opens it.
                            String extras = line.trim().substring(4).trim();
                            if (host.app().getSharedPreferences("jpush_stand_in", 0).getBoolean("push_stopped", false)) {
                                System.out.println("(push is turned off in the settings: nothing is sent)");
                                break;
                            }
                            // Only the extras text goes on the intent, unlike the JPush SDK, whose
                            // notification broadcasts also carry the notification's id, title and
                            // alert text, and no notification is ever shown, so the opened
                            // broadcast here follows no tap on one; an empty extras text sends the
                            // received action, any other the opened one.
                            host.app().sendBroadcast(new Intent(extras.isEmpty() ? cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_RECEIVED
                                    : cn.jpush.android.api.JPushInterface.ACTION_NOTIFICATION_OPENED)
                                    .putExtra(cn.jpush.android.api.JPushInterface.EXTRA_EXTRA, extras));
                            host.settle(300);
                            break;
                        default:
                            System.out.println("commands: screen, tap <id|text>, type <id> <text>, item <list id> <row>, "
                                    + "pull <list id>, scroll <list id>, swipe <list id> <row>, back, wait, "
                                    + "hold <id> <seconds>, open <link|launcher activity>, push [extras JSON], quit");
                            continue;
                    }
                } catch (RuntimeException e) {
                    System.out.println("! " + e);
                }
                System.out.print(host.screen());
                if (host.top() == null) {
                    System.out.println("(the app has closed)");
                    return;
                }
            }
        } finally {
            server.stop();
        }
    }

    /** A link (ics://...) as another app opens it, or one of the app's launcher icons by its activity's name. */
    private static Intent open(AppHost host, String target) {
        if (target.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(target));
        }
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(host.app().getPackageName());
        for (ResolveInfo icon : host.app().getPackageManager().queryIntentActivities(main, 0)) {
            if (icon.activityInfo.name.endsWith("." + target)) {
                return main.setClassName(host.app(), icon.activityInfo.name);
            }
        }
        throw new IllegalArgumentException("no launcher icon opens " + target);
    }
}
