/*
 * Supplies a new TextViewSettings as the Handler2 result on each provide call.
 */
package talvatra;

final class DefaultProviderFactory implements ResultProvider {
  public Handler2 provide() {
    return new TextViewSettings();
  }
}
