package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Remembers up to 10 distinct source/target pairs, newest first.
 */
public final class RecentPairHistory implements Handler2 {
    private final List entries = new ArrayList();

    public List getTargetsExcept(Handler3 source) {
        List result = new ArrayList();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            LocationPair mergeEntry = (LocationPair)i.next();
            result.add(mergeEntry.getTarget());
        }
        // Only the first occurrence of source is removed. Targets repeated by several pairs are
        // kept.
        result.remove(source);
        return result;
    }

    public void addPair(Handler3 source, Handler3 target) {
        Guard.requireNonNull(source);
        Guard.requireNonNull(target);

        // Pairs whose source equals their target are never recorded.
        if (source.equals(target))
            return;

        // don't add already existing entries
        for (Iterator i = entries.iterator(); i.hasNext();) {
            LocationPair mergeEntry = (LocationPair)i.next();
            if (mergeEntry.getSource().equals(source) && mergeEntry.getTarget().equals(target))
                return;
        }

        // New pairs go to the front, and the oldest ones past 10 are dropped.
        entries.add(0, LocationPair.of(source, target));

        while (entries.size() > 10)
            entries.remove(entries.size() - 1);
    }

    public List getTargetsFrom(Handler3 source) {
        List result = new ArrayList();
        for (Iterator i = entries.iterator(); i.hasNext();) {
            LocationPair mergeEntry = (LocationPair)i.next();
            if (mergeEntry.getSource().equals(source))
                result.add(mergeEntry.getTarget());
        }
        result.remove(source);
        return result;
    }

    public void visitFile(KeymapWriter cfg) throws KeywordSubstitutionException {
        cfg.writeList("fromTos", entries, KeymapType.LOCATION_PAIR);
    }

    public void visitDirectory(KeymapStore cfg) throws KeywordSubstitutionException {
        cfg.readList("fromTos", entries, KeymapType.LOCATION_PAIR);

        // Drops loaded pairs that have a missing side, so the other methods can dereference both
        // sides.
        for (Iterator i = entries.iterator(); i.hasNext();) {
            LocationPair mergeEntry = (LocationPair)i.next();
            if (mergeEntry.getSource() == null || mergeEntry.getTarget() == null)
                i.remove();
        }
    }
}
