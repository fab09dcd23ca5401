/*
 * Settles a style conflict by always keeping the source line's style.
 */
package talvatra;

public final class FirstOperandSelector implements ReplacementStyleChooser
{

    public Sortable resolveConflict(TextBlockLine source, TextBlockLine target)
    {
        return source.getStyle();
    }
}
