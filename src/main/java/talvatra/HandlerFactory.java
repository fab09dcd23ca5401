/*
 * Supplies a fresh FileFilterSettings as the Handler2 on each call.
 */
package talvatra;

final class HandlerFactory implements ResultProvider {

  public Handler2 provide() {
    return new FileFilterSettings();
  }

}
