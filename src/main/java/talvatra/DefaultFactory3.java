/*
 * Supplies a new LicenseSettings instance as the Handler2 result on each call.
 */
package talvatra;

final class DefaultFactory3 implements ResultProvider {
  public Handler2 provide() {
    return new LicenseSettings();
  }
}
