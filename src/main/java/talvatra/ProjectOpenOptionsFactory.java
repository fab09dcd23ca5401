/*
 * Returns a new ProjectOpenOptions on every provide call.
 */
package talvatra;

final class ProjectOpenOptionsFactory implements ResultProvider {
  public Handler2 provide() {
    return new ProjectOpenOptions();
  }
}
