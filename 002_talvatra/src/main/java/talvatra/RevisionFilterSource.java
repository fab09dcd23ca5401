package talvatra;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an ordered list of entries used to step to the previous or next entry relative to a
 * document node.
 */
public final class RevisionFilterSource implements RevisionFilter {
    private final List entries = new ArrayList();
    private final ActionBundle cacheContext;
    private final ActionBundle sourceContext;
    private final ConfirmableAction cacheProvider;
    private final ConfirmableAction sourceProvider;
    private final ConfirmableAction cacheFactory;
    private final ConfirmableAction sourceFactory;

    public RevisionFilterSource(final FilterContext filterContext) {
        sourceContext = ActionBundle.create(new HitTestFactory(), filterContext.getContext());
        cacheFactory = ActionFactory5.createBranchAction(sourceContext);
        sourceFactory = ActionFactory5.createTagAction(sourceContext);
        cacheContext = ActionBundle.create(this, filterContext.getContext());
        cacheProvider = cacheContext.getFirstAction();
        sourceProvider = cacheContext.getSecondAction();
    }

    public RatioSpec findPrevious(FlaggedDocumentNode node, TextBlockRoot root, LocationFactory bfFactory) {
        final int index = node.getIndex();

        // Walks backwards so the first match is the nearest entry whose second node lies before
        // the given index; entries are assumed sorted by position.
        for (int i = entries.size() - 1; i >= 0; i--) {
            final PairProvider s = (PairProvider) entries.get(i);
            // Uses the entry's second node for the backward search but the first node for the
            // forward one.
            if (((FlaggedDocumentNode) s.getSecond()).getIndex() < index) {
                return s != null ? bfFactory.create(s) : null;
            }
        }
        // Null when the list is empty or no entry precedes the node.
        return null;
    }

    public RatioSpec findNext(FlaggedDocumentNode node, TextBlockRoot root, LocationFactory bfFactory) {
        final int index = node.getIndex();

        // Forward scan returns the first entry whose first node lies after the index.
        for (final Object entry : entries) {
            final PairProvider s = (PairProvider) entry;
            if (((FlaggedDocumentNode) s.getFirst()).getIndex() > index) {
                return s != null ? bfFactory.create(s) : null;
            }
        }
        return null;
    }

    public ConfirmableAction getCacheFactory() {
        return cacheFactory;
    }

    public ConfirmableAction getSourceFactory() {
        return sourceFactory;
    }

    public ConfirmableAction getCacheProvider() {
        return cacheProvider;
    }

    public ConfirmableAction getSourceProvider() {
        return sourceProvider;
    }

    public void addEntry(final PairProvider entry) {
        entries.add(entry);
    }

    public void clearEntries() {
        entries.clear();
    }

    public void reset() {
        // Must run on the event thread; both contexts are reset source first, then cache.
        EdtCheck.assertEventThread();
        sourceContext.reset();
        cacheContext.reset();
    }

    public boolean hasEntries() {
        return entries.size() > 0;
    }

    /**
     * Generic overloads cast their arguments, so callers must pass the flagged node and location
     * factory types or get a ClassCastException.
     */
    @Override
    public RatioSpec findNext(DocumentNode node, TextBlockRoot root, ResultFactory factory) {
        return findNext((FlaggedDocumentNode) node, root, (LocationFactory) factory);
    }

    @Override
    public RatioSpec findPrevious(DocumentNode node, TextBlockRoot root, ResultFactory factory) {
        return findPrevious((FlaggedDocumentNode) node, root, (LocationFactory) factory);
    }
}
