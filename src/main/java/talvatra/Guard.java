package talvatra;

/**
 * Static helper class with utility methods for asserting some
 * conditions or reporting application errors.
 */
public final class Guard {

    private static ErrorHandler errorHandler;

    private Guard() {
    }

    public static ErrorHandler getErrorHandler() {
        // The handler is created lazily and the check is unsynchronized, so two threads calling
        // this at once may each create a DefaultErrorHandler.
        if (errorHandler == null) {
            errorHandler = new DefaultErrorHandler();
        }
        return errorHandler;
    }

    /**
     * Installs the given error handler.
     *
     * @param handler the new error handler.
     */
    public static void setErrorHandler(ErrorHandler handler) {
        // Passing null is allowed; the next getErrorHandler call then installs a fresh
        // DefaultErrorHandler.
        errorHandler = handler;
    }

    /**
     * Ensures that the given object is not null.
     *
     * @param obj the object to be checked, may be null.
     * @return obj the given object if not null.
     */
    public static <T> T requireNonNull(T obj) {
        // On null this throws through reportBug, so the return only ever hands back a non-null
        // object.
        checkCondition(obj != null, "Object must not be null!");
        return obj;
    }

    /**
     * Ensures that the given object is not null.
     *
     * @param obj the object to be checked, may be null.
     * @param name an optional name.
     */
    public static void requireNonNull(Object obj, String name) {
        // The name is concatenated as is, so a null name shows up as "null" in the message.
        checkCondition(obj != null, "Object must not be null: " + name);
    }

    /**
     * Equivalent to <code>checkCondition(condition, "")</code>.
     *
     * @param condition the condition to be checked.
     */
    public static void checkCondition(boolean condition) {
        checkCondition(condition, "");
    }

    public static void assertTrue(boolean condition) {
        checkCondition(condition);
    }

    /**
     * Ensures that the given condition holds.
     * <p/>
     * If the condition does not hold the error handler will be invoked and the
     * method will throw an exception; otherwise it will return immediately.
     *
     * @param condition a condition.
     * @param errorMessage the error message which to be used if the condition is not true.
     */
    public static void checkCondition(boolean condition, String errorMessage) {
        // A false condition never returns normally, because reportBug always throws.
        if (!condition) {
            reportBug(errorMessage);
        }
    }

    /**
     * Reports a bug.
     * <p/>
     * The error handler will be invoked by this method
     * (see {@link ErrorHandler}).
     *
     * @param message the message to be used, if null an empty string will be used.
     * @throws AppException always.
     * @see ErrorHandler
     */
    public static void reportBug(String message) {
        // The exception is logged through the error handler before it is thrown, so it is logged
        // even if a caller catches it silently.
        UnexpectedStateException e = createError(message);
        logException("Bug occurred", e);
        throw e;
    }

    /**
     * Reports an error.
     * <p/>
     * The error handler will be invoked by this method
     * (see {@link ErrorHandler}).
     *
     * @param message the message to be used, if null an empty string will be used.
     * @see ErrorHandler
     */
    public static void logError(String message) {
        // Unlike reportBug, this builds the exception only to carry a stack trace into the log and
        // never throws it.
        UnexpectedStateException e = createError(message);
        logException("Error occurred", e);
    }


        /**
         * Reports and logs an error.
         *
         * @param errorMessage the error message to be used.
         * @param logger the logger used for logging the error.
         */
    public static void logErrorTo(String errorMessage, Logger2 logger) {
        // The error goes to two places: the given logger and the global error handler.
        UnexpectedStateException e = createError(errorMessage);
        logger.errorThrowable("Error occurred", e);
        logException("Error occurred", e);
    }

    /**
     * Logs the given exception.
     *
     * @param exception the exception to be logged.
     */
    public static void logException(Throwable exception) {
        logException("Exception occurred", exception);
    }

    /**
     * Logs the given exception.
     *
     * @param errorMessage a custom error message describing the context of the error.
     * @param exception the exception to be logged.
     */
    public static void logException(String errorMessage, Throwable exception) {
        getErrorHandler().logError(errorMessage, exception);
    }

    /**
     * Logs the given exception as fatal.
     *
     * @param exception the exception to be logged.
     */
    public static void logFatal(Throwable exception) {
        logFatal("Fatal exception occurred", exception);
    }

    /**
     * Logs the given exception as fatal.
     *
     * @param errorMessage a custom error message describing the context of the error.
     * @param exception the exception to be logged.
     */
    public static void logFatal(String errorMessage, Throwable exception) {
        getErrorHandler().logFatal(errorMessage, exception);
    }

    private static UnexpectedStateException createError(String message) {
        // A null message becomes an empty string, so AppException never gets a null message from
        // here.
        return new UnexpectedStateException(message != null ? message : "");
    }

    /**
     * Checks that the given value is within the specified range.
     *
     * @param min the minimum value for the given range.
     * @param value the value to be checked.
     * @param max the maximum value for the given range.
     */
    public static void checkRange(double min, double value, double max) {
        // Both bounds are inclusive; for example min 0, max 1 accepts 0 and 1. NaN compares false
        // both ways, so a NaN value passes.
        if (value < min || value > max) {
            throw new UnexpectedStateException("Value " + value + " out of range [" + min + ", " + max + "]");
        }
    }
}
