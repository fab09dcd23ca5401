/*
 * Callback that receives RevisionedEntry objects one at a time through handle.
 */
package talvatra;

public interface RevisionedEntryHandler {
  void handle(RevisionedEntry entry);
}
