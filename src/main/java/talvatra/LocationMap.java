package talvatra;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.tmatesoft.svn.core.SVNException;

/**
 * The revisions known for each repository root. Stored as the list of root URLs and the list of
 * their revision sets, in the same order.
 */
final class LocationMap implements Handler2 {
    private final Map setsByRoot = new HashMap();

    public LongRangeSet get(Handler3 root) {
        return (LongRangeSet) setsByRoot.get(root);
    }

    public void put(Handler3 root, LongRangeSet set) {
        setsByRoot.put(root, set);
    }

    public void remove(Handler3 root) {
        setsByRoot.remove(root);
    }

    public Set getLocations() {
        return setsByRoot.keySet();
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        List roots = new ArrayList();
        List sets = new ArrayList();
        for (Iterator it = setsByRoot.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            roots.add(((Handler3) entry.getKey()).getUrl());
            sets.add(entry.getValue());
        }
        writer.setCollection("roots", roots, KeymapType.STRING_TYPE);
        writer.setCollection("revisions", sets, KeymapType.OBJECT_TYPE);
    }

    public void visitDirectory(KeymapStore store) throws KeywordSubstitutionException {
        List roots = new ArrayList(store.getCollection("roots", new ArrayList(), KeymapType.STRING_TYPE));
        List sets = new ArrayList(store.getCollection("revisions", new ArrayList(), KeymapType.OBJECT_TYPE));
        setsByRoot.clear();
        for (int i = 0; i < roots.size() && i < sets.size(); i++) {
            try {
                setsByRoot.put(Handler3.fromEncodedUrl((String) roots.get(i)), sets.get(i));
            } catch (SVNException e) {
                throw new KeywordSubstitutionException(e);
            }
        }
    }
}
