package talvatra;

/**
 * Token sequences for the two sides of an IndexedValueSource: one ObjectIndexer gives equal values
 * on either side the same token.
 */
final class SequenceMatcher extends AbstractSequenceComparator {
    private final int lineCount;
    private final int[] originalTokens;
    private final int[] modifiedTokens;

    public SequenceMatcher(IndexedValueSource source, MatchOptions options) {
        super(options);
        ObjectIndexer indexer = new ObjectIndexer(source.getMin() + source.getMax());
        this.originalTokens = indexer.indexAll(source, new ElementAdapter());
        this.modifiedTokens = indexer.indexAll(source, new ListItemAccessor());
        this.lineCount = indexer.size();
    }

    public int getLineCount() {
        return lineCount;
    }

    public int[] getOriginalTokens() {
        return originalTokens;
    }

    public int[] getModifiedTokens() {
        return modifiedTokens;
    }
}
