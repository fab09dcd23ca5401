/*
 * Checked exception for configuration failures, built from a message or wrapping a cause.
 */
package talvatra;

public class ConfigException extends Exception {
  public ConfigException(final String message) {
    super(message);
  }

  public ConfigException(final Exception exception) {
    super(exception);
  }
}
