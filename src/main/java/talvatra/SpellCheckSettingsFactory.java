/*
 * Provider that returns a new SpellCheckSettings on every provide call.
 */
package talvatra;

final class SpellCheckSettingsFactory implements ResultProvider {
SpellCheckSettingsFactory() {
  }

  public Handler2 provide()
  {
    return new SpellCheckSettings();
  }
}
