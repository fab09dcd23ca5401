/*
 * Supplies a new TableSortState as the Handler2 result on each provide call.
 */
package talvatra;

final class AltProviderFactory implements ResultProvider {
  public Handler2 provide() {
    return new TableSortState();
  }
}
