// Stand-in for the maker's logging library (com.miratra.q.core.log.util), which no registry serves:
// the error handler that tells each of its listeners, in turn, of every error it receives.
package com.miratra.q.core.log.util;

import talvatra.ErrorHandler;
import talvatra.ErrorListener;

public final class ErrorListenerChain implements ErrorHandler {
    private final ErrorListener[] listeners;

    public ErrorListenerChain(ErrorListener first, ErrorListener second) {
        this.listeners = new ErrorListener[]{first, second};
    }

    public void logError(String message, Throwable exception) {
        for (ErrorListener listener : listeners) {
            listener.error(message, exception);
        }
    }

    public void logFatal(String message, Throwable exception) {
        for (ErrorListener listener : listeners) {
            listener.error(message, exception);
        }
    }
}
