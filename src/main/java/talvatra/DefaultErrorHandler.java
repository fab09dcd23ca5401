package talvatra;

/**
 * Error handler in use until another one is installed: it writes the errors to the log.
 */
final class DefaultErrorHandler implements ErrorHandler {
    private static final Logger2 LOG = LoggerFactory2.lookupService("talvatra.error");

    public void logError(String message, Throwable exception) {
        LOG.errorThrowable(message, exception);
    }

    public void logFatal(String message, Throwable exception) {
        LOG.errorThrowable(message, exception);
    }
}
