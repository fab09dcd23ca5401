/*
 * Callback receiving a file's lock status, lock information and a result flag.
 */
package talvatra;

public interface LockInfoHandler {
  void onResult(FilePath file, LockStatus error, LockInfo status, boolean result);
}
