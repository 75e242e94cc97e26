package host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * The launcher: runs the app on this machine with Robolectric as its host, against the server
 * stand-in on loopback. Start it with the README's command; it reads one command a line:
 * screen, tap <id name or visible text>, type <id name, row label or wheel name> <text>, item <list id name> <row>,
 * pull <list id name> (refresh), scroll <list id name> (to the end: loads more),
 * swipe <list id name> <row> (opens the row's swipe menu), back, wait, open <ics:// link or launcher activity>,
 * quit. After each command it prints the screen.
 */
public class Launcher {
    public static void main(String[] args) {
        Result result = new JUnitCore().run(LauncherSession.class);
        for (org.junit.runner.notification.Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
