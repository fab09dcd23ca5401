package talvatra;

/**
 * A conflict resolver which always uses a fixed replacement regardless of the actual
 * text parts.
 */
public final class FixedReplacementStrategy implements ReplacementStyleChooser {

    private final Sortable replacement;

    public FixedReplacementStrategy(Sortable replacement) {
        this.replacement = Guard.requireNonNull(replacement);
    }

    /**
     * local and remote are ignored; every conflict gets the same replacement instance.
     */
    public Sortable resolveConflict(TextBlockLine local, TextBlockLine remote) {
        return replacement;
    }

}
