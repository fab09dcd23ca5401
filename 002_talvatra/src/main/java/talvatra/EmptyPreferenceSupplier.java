package talvatra;

/**
 * Supplies a new PatchUrlHistory instance on each call.
 */
final class EmptyPreferenceSupplier implements ResultProvider {
  public SettingsSerializable provide() {
    return new PatchUrlHistory();
  }
}
