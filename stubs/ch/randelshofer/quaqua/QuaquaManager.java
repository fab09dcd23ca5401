// Stand-in for Quaqua (ch.randelshofer.quaqua), the Mac look and feel, which no registry serves:
// it keeps the properties set on it and names the cross-platform look and feel in its place.
package ch.randelshofer.quaqua;

import java.util.HashMap;
import java.util.Map;
import javax.swing.UIManager;

public class QuaquaManager {
    private static final Map<String, String> properties = new HashMap<String, String>();

    public static void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public static String getLookAndFeelClassName() {
        return UIManager.getCrossPlatformLookAndFeelClassName();
    }
}
