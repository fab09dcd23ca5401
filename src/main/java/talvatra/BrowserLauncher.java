/*
 * Opens a URL in the desktop browser by running platform commands, and as a HyperlinkListener
 * opens the links a user activates. Windows goes through rundll32. macOS first tries the Apple
 * FileManager class by reflection and then the open command. Other systems probe a list of
 * browsers with which and start the first one found on a daemon thread. execCommand underlies all
 * of these: it waits for the process, treats exit code zero as success and logs failures through
 * the shared logger.
 */
package talvatra;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public final class BrowserLauncher implements HyperlinkListener {
    private static final Logger2 logger;
    static Class fileManagerArgClass;

    public static boolean openUrl(String url) {
        if (Platform.isWindows())
            return execCommand(new String[]{"rundll32", "url.dll,FileProtocolHandler", url});
        else if (Platform.isMacRuntime()) {
            if (openWithAppleFileManager(url))
                return true;
            return execCommand(new String[]{"open", url});
        } else {
            // Candidates are probed in this order, and the first whose which exits with zero is
            // used; when none is found the method logs and returns false.
            String[] browserCandidates = {"firefox", "opera", "konqueror", "epiphany", "mozilla", "netscape"};
            String foundCommand = null;
            String[] arr$ = browserCandidates;
            int len$ = arr$.length;
            for (int i$ = 0; i$ < len$; i$++) {
                String candidate = arr$[i$];
                if (execCommand(new String[]{"which", candidate})) {
                    foundCommand = candidate;
                    break;
                }
            }
            if (foundCommand == null) {
                logger.warn("Could not find web browser");
                return false;
            }
            Thread launchThread = new LaunchThread(foundCommand, url);
            // Daemon, so the launch thread does not keep the JVM alive.
            launchThread.setDaemon(true);
            launchThread.start();
            return true;
        }
    }

    public void hyperlinkUpdate(HyperlinkEvent e) {
        // Only ACTIVATED events open a link; ENTERED and EXITED hover events are ignored.
        if (e.getEventType() != javax.swing.event.HyperlinkEvent.EventType.ACTIVATED)
            return;
        openUrl(e.getURL().toString());
    }

    private static String formatCommand(String[] command) {
        // Example: {"which", "firefox"} becomes ["which", "firefox"], with each element quoted and
        // comma-separated, for log messages.
        StringBuffer buffer = (new StringBuffer()).append("[");
        for (int i = 0; i < command.length; i++) {
            if (i != 0)
                buffer.append(", ");
            buffer.append('"').append(command[i]).append('"');
        }

        buffer.append("]");
        return buffer.toString();
    }

    static boolean execCommand(String[] command) {
        try {
            Process process = Runtime.getRuntime().exec(command);
            try {
                // Blocks until the process exits; only exit status zero counts as success, and the
                // process is destroyed in finally whatever the outcome.
                return process.waitFor() == 0;
            } catch (InterruptedException ex) {
                logger.warnThrowable((new StringBuffer()).append("Error launching command='").append(formatCommand(command)).append("'").toString(), ex);
                return false;
            } finally {
                process.destroy();
            }
        } catch (IOException ex) {
            logger.warnThrowable((new StringBuffer()).append("Error launching command='").append(formatCommand(command)).append("'").toString(), ex);
        }
        return false;
    }

    private static boolean openWithAppleFileManager(String url) {
        try {
            Class fileMgr = Class.forName("com.apple.eio.FileManager");
            Object instance = fileMgr.newInstance();
            // String.class is resolved once and cached in fileManagerArgClass to look up
            // openURL(String); any reflective failure is logged and reported as false so the
            // caller can fall back to the open command.
            fileMgr.getMethod("openURL", new Class[]{fileManagerArgClass != null ? fileManagerArgClass : (fileManagerArgClass = (new String[0]).getClass().getComponentType())}).invoke(instance, new Object[]{url});
            return true;
        } catch (ClassNotFoundException ex) {
            logger.warnThrowable((new StringBuffer()).append("could not open URL ").append(url).toString(), ex);
        } catch (IllegalAccessException ex) {
            logger.warnThrowable((new StringBuffer()).append("could not open URL ").append(url).toString(), ex);
        } catch (InstantiationException ex) {
            logger.warnThrowable((new StringBuffer()).append("could not open URL ").append(url).toString(), ex);
        } catch (NoSuchMethodException ex) {
            logger.warnThrowable((new StringBuffer()).append("could not open URL ").append(url).toString(), ex);
        } catch (InvocationTargetException ex) {
            logger.warnThrowable((new StringBuffer()).append("could not open URL ").append(url).toString(), ex);
        }
        return false;
    }

    static boolean execCommandQuietly(String[] command) {
        return execCommand(command);
    }

    static {
        logger = LoggerFactory2.lookupService("q.browserLauncher");
    }
}
