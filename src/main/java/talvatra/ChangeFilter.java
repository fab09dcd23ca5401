/*
 * Filters a status tree and its revision rows so that unchanged entries are hidden unless the
 * shared TableContext is read-only.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ChangeFilter implements ObjectListProvider, ObjectFilter {
    private final TableContext options;
    private final Location matcher;

    public ChangeFilter(TableContext context, Location matcher) {
        this.matcher = matcher;
        this.options = (TableContext)Guard.requireNonNull((Object)context);
    }

    /**
     * Works on a copy of the node's selected items, so removing hidden ones never changes the node
     * itself.
     */
    public List filterNodes(StatusTreeNode2 node) {
        List list = new ArrayList(node.getSelectedItems());
        Iterator iterator = list.iterator();

        while(iterator.hasNext()) {
            if(!this.isVisible((StatusTreeNode2)iterator.next())) {
                iterator.remove();
            }
        }

        return list;
    }

    /**
     * Rows the matcher does not apply to, and rows with a status other than EQUAL, always pass; an
     * EQUAL row passes only in read-only mode.
     */
    public boolean accepts(RevisionItem2 item) {
        RecompareState row = item.getRevisionValue();
        if(!this.matcher.appliesTo(row)) {
            return true;
        } else if(row.getStatus() == ComparisonStatus.EQUAL) {
            return this.options.isReadOnly();
        } else {
            return true;
        }
    }

    private boolean isVisible(StatusTreeNode2 node) {
        return this.options.isReadOnly() || node.getStatus() != ModificationState.NO_CHANGES;
    }

    public List listFor(Object o) {
        return this.filterNodes((StatusTreeNode2)o);
    }

    public boolean accepts(Object o) {
        return this.accepts((RevisionItem2)o);
    }
}
