/*
 * Supplies a new EditorOptions as the Handler2 on every provide call.
 */
package talvatra;

final class SummaryViewFactory implements ResultProvider {
  public Handler2 provide() {
    return new EditorOptions();
  }
}
