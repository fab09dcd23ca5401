/*
 * Supplies a Handler2 by delegating to ProjectRef.create on each call.
 */
package talvatra;

final class DefaultContextFactory implements ResultProvider {

  public Handler2 provide() {
    return ProjectRef.create();
  }

}
