/*
 * Answers each provide call with a newly built PatchUrlHistory.
 */
package talvatra;

final class EmptyPreferenceSupplier implements ResultProvider {
  public Handler2 provide() {
    return new PatchUrlHistory();
  }
}
