package talvatra;

/**
 * This interface can be used to log errors and warnings.
 */
public interface ErrorLogger {
  /**
   * Use this method to report an error.
   *
   * @param message     the description of the error
   * @param cause a possible exception that has caused this error
   */
  void logError(String message, Throwable cause);

  /**
   * Use this method to report a warning.
   *
   * @param message     the description of the warning
   * @param cause a possible exception that has caused this warning
   */
  void logWarning(String message, Throwable cause);
}
