/*
 * Returns a new PathListSettings on each call to provide.
 */
package talvatra;

final class WorkspaceViewFactory implements ResultProvider {

  public Handler2 provide() {
    return new PathListSettings();
  }
}
