// Stand-in for the maker's logging library (com.miratra.q.core.log.util), which no registry serves:
// the global handler of exceptions that nothing else caught; it logs them through log4j.
package com.miratra.q.core.log.util;

import org.apache.log4j.Logger;

public final class QGlobalExceptionHandler {
    private static final Logger LOG = Logger.getLogger(QGlobalExceptionHandler.class);

    private QGlobalExceptionHandler() {
    }

    public static void handleException(Throwable t) {
        LOG.error("Uncaught exception", t);
    }
}
