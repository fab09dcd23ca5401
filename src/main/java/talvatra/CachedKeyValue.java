/*
 * Caches one RevisionTracker and returns it again while create's key matches the stored copy by
 * Entry.equalsConfig; a differing key or remoteRoots true rebuilds it.
 */
package talvatra;

public final class CachedKeyValue {

  private RevisionTracker cachedValue;
  private Entry cachedKey;

  public synchronized RevisionTracker create(Entry key, String methodName, boolean remoteRoots) {
    Guard.requireNonNull(key);
    if (cachedKey == null || !Entry.equalsConfig(key, cachedKey) || remoteRoots) {
      this.cachedValue = new RevisionTracker(key.getLayout().getRootPath(), methodName);
      this.cachedKey = Entry.copyOf(key);
    }
    return this.cachedValue;
  }

}
