package talvatra;

import java.util.Iterator;
import java.util.List;

/**
 * Live view over the document root's children. It is not a copy, so it reflects later changes.
 */
public final class EntryList implements net.sf.retrotranslator.runtime.java.lang.Iterable_ {
    private final List items;

    public EntryList(SvnDocument fr) {
        Guard.requireNonNull(fr);
        items = fr.getRoot().getChildList();
    }

    public Iterator iterator() {
        return new CollectionIterator(items);
    }

    /**
     * Throws for an index outside 0..size()-1.
     */
    public TextBlockLine getItem(int index) {
        return (TextBlockLine)items.get(index);
    }

    public int size() {
        return items.size();
    }

    public String getItemName(int index) {
        return ((TextBlockLine)items.get(index)).getText();
    }
}
