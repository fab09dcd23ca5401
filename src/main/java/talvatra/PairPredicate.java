/*
 * Two tests on a Handler3 location and Fingerprint pair: acceptance and exclusion.
 */
package talvatra;

public interface PairPredicate {

  public boolean accepts(Handler3 location, Fingerprint fingerprint);

  public boolean isExcluded(Handler3 location, Fingerprint fingerprint);
}
