package talvatra;

/**
 * Receives the errors that {@link Guard} reports.
 */
public interface ErrorHandler {
    void logError(String message, Throwable exception);

    void logFatal(String message, Throwable exception);
}
