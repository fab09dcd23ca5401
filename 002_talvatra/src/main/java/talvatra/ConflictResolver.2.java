package talvatra;

/**
 * Decides how a conflict between a missing entry and the entry it was moved to is resolved.
 */
public interface ConflictResolver {

  Resolution resolveConflict(ConflictEntry missingEntry, ConflictEntry movedToEntry);

}
