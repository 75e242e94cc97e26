package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/** The launcher's session inside Robolectric: starts the stand-in and the app, then reads commands. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApplication.class)
public class LauncherSession {
    @Test
    public void run() throws Exception {
        StandInServer server = Session.startServer();
        try {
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
                        case "wait":
                            host.settle(2000);
                            break;
                        default:
                            System.out.println("commands: screen, tap <id|text>, type <id> <text>, item <list id> <row>, "
                                    + "pull <list id>, scroll <list id>, swipe <list id> <row>, back, wait, quit");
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
}
