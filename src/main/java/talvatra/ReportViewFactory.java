/*
 * Supplies a new ClientFactory as the Handler2 on every provide call.
 */
package talvatra;

final class ReportViewFactory implements ResultProvider{
  public Handler2 provide() {
    return new ClientFactory();
  }
}
