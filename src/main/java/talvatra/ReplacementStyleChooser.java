package talvatra;

/**
 * Chooses the style of a line that replaces another one.
 */
public interface ReplacementStyleChooser {
    Sortable resolveConflict(TextBlockLine source, TextBlockLine target);
}
