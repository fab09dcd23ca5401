package talvatra;

/**
 * Returns a new TableSortState on every call.
 */
final class AltProviderFactory implements ResultProvider {
  public SettingsSerializable provide() {
    return new TableSortState();
  }
}
