/*
 * Supplies a new TableColumnState as the Handler2 result on each provide call.
 */
package talvatra;

final class SecondaryProviderFactory implements ResultProvider {
  public Handler2 provide() {
    return new TableColumnState();
  }
}
