/*
 * Supplies a new ConflictColorSettings as the Handler2 on every provide call.
 */
package talvatra;

final class DetailViewFactory implements ResultProvider {
  public Handler2 provide() {
    return new ConflictColorSettings();
  }
}
