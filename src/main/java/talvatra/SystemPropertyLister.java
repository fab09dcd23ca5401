package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SystemPropertyLister {
    /**
     * Logs every system property as one line at the given level.
     */
    public static void dispatchProperties(Logger2 logger, LogLevel priority) {
        dispatchEach(getPropertyLines(), logger, priority);
    }

    private static void dispatchEach(List props, Logger2 logger, LogLevel priority) {
        for (Iterator it = props.iterator(); it.hasNext();) {
            String s = (String)it.next();
            priority.log(logger, s);
        }
    }

    public static List getPropertyLines() {
        return formatProperties(System.getProperties());
    }

    /**
     * Keys are sorted, and each is padded to the longest key so the values line up. For example,
     * keys "a" and "abc" give "a  : …" and "abc: …".
     */
    private static List formatProperties(Map props) {
        List keys = new ArrayList();
        int mxl = 0;
        for (Iterator it = props.keySet().iterator(); it.hasNext();) {
            String k = (String)it.next();
            keys.add(k);
            mxl = Math.max(mxl, k.length());
        }
        Collections.sort(keys);
        List result = new ArrayList(keys.size());
        // One buffer is reused across lines, and padKey clears it first.
        StringBuffer buff = new StringBuffer();
        for (Iterator it = keys.iterator(); it.hasNext();) {
            String k = (String)it.next();
            String v = (String)props.get(k);
            padKey(k, mxl, buff);
            buff.append(": ");
            buff.append(PropertyEscaper.quoteString(v));
            result.add(buff.toString());
        }
        return result;
    }

    private static void padKey(String k, int mxl, StringBuffer buff) {
        buff.setLength(0);
        buff.append(k);
        while (buff.length() < mxl) {
            buff.append(' ');
        }
    }
}
