/*
 * Resolves a conflict by always taking the first line's style and ignoring the other.
 */
package talvatra;

public final class SourceSelector implements ReplacementStyleChooser {
    @Override
    public Sortable resolveConflict(final TextBlockLine textBlockLine, final TextBlockLine otherLine) {
        return textBlockLine.getStyle();
    }
}
