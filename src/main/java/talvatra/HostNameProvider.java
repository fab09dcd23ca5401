/*
 * Keeps the local host name in a static field after the first lookup that succeeds. A failed
 * lookup is logged and returns null, and the next call tries again.
 */
package talvatra;

import java.net.InetAddress;

public class HostNameProvider {
    private static String hostName;

    public static String getHostName2() {
        if (hostName == null) {
            try {
                hostName = InetAddress.getLocalHost().getHostName();
            } catch (Exception exc) {
                Guard.logException(exc);
            }
        }
        return hostName;
    }
}
