/*
 * Returns a new AppSettings, built with a null argument, on every provide call.
 */
package talvatra;

final class AppSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new AppSettings(null);
  }
}
