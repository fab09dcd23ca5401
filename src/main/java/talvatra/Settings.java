package talvatra;

/**
 * Tuning values that can be set as system properties.
 */
public final class Settings {

  /**
   * The integer system property of that name, or the default if it is unset or not a number.
   */
  public static int getInt(String key, Integer defaultValue) {
    return Integer.getInteger(key, defaultValue).intValue();
  }

  private Settings() {
  }
}
