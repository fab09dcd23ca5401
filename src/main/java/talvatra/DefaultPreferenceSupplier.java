/*
 * Answers each provide call with the result of ProfileMapping.createEmpty.
 */
package talvatra;

final class DefaultPreferenceSupplier implements ResultProvider {
  public Handler2 provide() {
    return ProfileMapping.createEmpty();
  }
}
