/*
 * Supplies a new MergeSettings on each provide call.
 */
package talvatra;

final class SettingsFactory implements ResultProvider {

  public Handler2 provide() {
    return new MergeSettings();
  }
}
