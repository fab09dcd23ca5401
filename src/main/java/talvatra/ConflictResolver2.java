package talvatra;

/**
 * Chooses the style of a line that replaces another one.
 */
public interface ConflictResolver2 {
    Sortable resolveConflict(TextBlockLine source, TextBlockLine target);
}
