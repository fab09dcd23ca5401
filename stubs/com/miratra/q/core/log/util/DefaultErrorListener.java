// Stand-in for the maker's logging library (com.miratra.q.core.log.util), which no registry serves:
// the error listener that writes each error and warning to log4j.
package com.miratra.q.core.log.util;

import org.apache.log4j.Logger;
import talvatra.ErrorListener;

public final class DefaultErrorListener implements ErrorListener {
    private static final Logger LOG = Logger.getLogger("q.error");

    public void error(String message, Throwable cause) {
        LOG.error(message, cause);
    }

    public void warn(String message, Throwable cause) {
        LOG.warn(message, cause);
    }
}
