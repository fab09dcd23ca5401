package talvatra;

/**
 * Receives revisioned entries one at a time.
 */
public interface ResultHandler4 {
  void handle(RevisionedEntry entry);
}
