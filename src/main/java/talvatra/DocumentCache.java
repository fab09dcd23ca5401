/*
 * Caches comparison results per version object: each entry holds a DualPaneController loaded with
 * both sides' lines and the ConflictPair items for blocks that differ. Every public getter ends in
 * findOrLoadEntry. That method first drops all entries if the ignore-whitespace flag or the
 * selection in the shared State has changed. It then looks the version up by identity, and on a
 * miss resolves, compares and stores a new entry. At most ten entries are kept, and the oldest is
 * evicted first.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class DocumentCache {

    // Fields =================================================================

    private static final Logger2 LOG = LoggerFactory2.lookupService("sc.changereport.documentcache");

    /**
     * Kept in insertion order, so index 0 is always the oldest entry and the one evicted.
     */
    private final List entries = new LinkedList();
    private final State configuration;
    private final ChangeColorSettings settings;
    private final ItemResolver loader;
    private final ActionSource context;
    /**
     * The last ignore-whitespace flag and selection seen by configurationChanged; they start as
     * false and null.
     */
    private boolean lastConfigFlag;
    private WordBreakMode lastConfig;

    // Setup ==================================================================

    public DocumentCache(State configuration,
                         ChangeColorSettings settings,
                         ItemResolver loader,
                         ActionSource context) {
        this.configuration = configuration;
        this.settings      = settings;
        this.loader        = loader;
        this.context       = context;
    }

    // Operations =============================================================

    public synchronized DualPaneController getReport(Object version) {
        return findOrLoadEntry(version).getSorter();
    }

    public synchronized List getChanges(Object version) {
        return findOrLoadEntry(version).getItems();
    }

    // The form CommitCompareView calls.
    public DualPaneController getModel(Object version) {
        return getReport(version);
    }

    // The form TextSelectionSync calls.
    public List getAllItems(Object version) {
        return getChanges(version);
    }

    /**
     * Clears the cache.
     */
    public synchronized void clear() {
        entries.clear();
    }

    // Helpers ================================================================

    private DocumentCacheEntry findOrLoadEntry(Object version) {
        if (configurationChanged(configuration)) {
            LOG.trace("Clearing entries due to changed configuration");
            entries.clear();
        }

        for (Iterator i = entries.iterator(); i.hasNext();) {
            DocumentCacheEntry candidate = (DocumentCacheEntry) i.next();
            // Versions are matched by reference, so an equal but distinct version object misses
            // and loads a new entry.
            if (candidate.getTarget() == version) {
                LOG.trace("Found entry in cache " + version);
                return candidate;
            }
        }

        FileComparison info = loader.resolve(version);
        DocumentCacheEntry entry;
        // A null resolve result still produces a cached entry with no items and a default model,
        // so later requests for that version do not resolve again.
        if (info != null) {
            List lines1 = info.getLines1();
            List lines2 = info.getLines2();
            DualPaneController comparison
              = new DualPaneController(false, false, info.hasFirst(),
                                       info.hasSecond(), settings);
            // A missing side is loaded as an empty list, but recompareEntries still receives the
            // null and returns no items.
            comparison.load(lines1 != null ? lines1 : Collections.EMPTY_LIST,
                            lines2 != null ? lines2 : Collections.EMPTY_LIST);
            List items = recompareEntries(lines1, lines2, comparison,
                                          version, configuration, context);
            entry = new DocumentCacheEntry(version, items, comparison);
        } else {
            entry = new DocumentCacheEntry(version, new ArrayList(),
                                           DualPaneView.createModel(settings));
        }

        // Evicts before adding so the list never exceeds ten; with ten cached, the oldest is
        // removed and the new entry becomes the tenth.
        while (entries.size() >= 10) {
            entries.remove(0);
        }
        LOG.trace("Reloading entry " + version);
        entries.add(entry);

        return entry;
    }

    /**
     * @return <code>true</code> if configuration has changed since last call
     */
    private boolean configurationChanged(State state) {
        // Selections are compared by reference. On the first call with ignore-whitespace off and a
        // null selection this reports no change, and the cache is empty at that point anyway.
        if (state.isIgnoreWhitespaces()           == lastConfigFlag &&
            state.getSelection() == lastConfig) {
            return false;
        }

        lastConfigFlag = state.isIgnoreWhitespaces();
        lastConfig = state.getSelection();

        return true;
    }

    private static List recompareEntries(List lines1,
                                         List lines2,
                                         DualPaneController comparison,
                                         Object version,
                                         State configuration,
                                         ActionSource actionSource) {
        if (lines1 == null || lines2 == null) {
            return Collections.EMPTY_LIST;
        }

        // A cancelled compare yields no items without a message. A processing failure shows a
        // warning on the given action source and also yields none. The entry is cached in both
        // cases.
        try {
            ComparisonLoader.compare(comparison, configuration);
        } catch (CancelException e) {
            return Collections.EMPTY_LIST;
        } catch (ProcessingException e) {
            MessageDialogs.showWarningDialog("Recompare", e.getMessage(), null, actionSource);
            return Collections.EMPTY_LIST;
        }

        OrderedItemList blocks  = comparison.getLeftLoader();
        DiffColorScheme changes = comparison.getLeftScheme();
        DiffColorScheme changes2 = comparison.getRightScheme();

        List items = new ArrayList();

        // Walks the left blocks in order. A block the left scheme accepts must have a peer the
        // right scheme accepts, or the guard fails. Each block the left scheme rejects becomes one
        // ConflictPair together with its peer.
        for (Fragment i = (Fragment) blocks.getFirst() ; i != null ; i = (Fragment) blocks.getNext(i)) {
            if (changes.accepts(i)) {
                Guard.checkCondition(changes2.accept(i.getPeer()));
            } else {
                items.add(new ConflictPair(version, comparison, i, i.getPeer()));
            }
        }

        return items;
    }
}
