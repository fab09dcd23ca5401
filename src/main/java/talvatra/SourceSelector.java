package talvatra;

public final class SourceSelector implements ConflictResolver2 {
    @Override
    public Sortable resolveConflict(final TextBlockLine textBlockLine, final TextBlockLine otherLine) {
        return textBlockLine.getStyle();
    }
}
