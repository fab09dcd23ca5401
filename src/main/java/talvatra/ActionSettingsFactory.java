/*
 * Returns a new ActionSettings on every provide call, typed as Handler2.
 */
package talvatra;

final class ActionSettingsFactory implements ResultProvider {
  public Handler2 provide() {
    return new ActionSettings();
  }
}
