package talvatra;

/**
 * Is told of each error and warning that the error handler receives.
 */
public interface ErrorListener {
    void error(String message, Throwable cause);

    void warn(String message, Throwable cause);
}
