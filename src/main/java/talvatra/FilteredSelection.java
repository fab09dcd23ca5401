/*
 * Wraps a Controller as a WorkspaceModel and forwards each call to it unchanged, except listItems,
 * which may return an empty list instead. That choice depends on three selection flags and two
 * booleans. The booleans are fixed at construction. The flags are read on every call, so the
 * result follows their current selection state.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

final class FilteredSelection implements WorkspaceModel {

    private final Controller delegate;
    private final boolean showAll;
    private final boolean forceInclude;
    private final ExclusiveSelectionItem requireFlag;
    private final ExclusiveSelectionItem skipFlag;
    private final ExclusiveSelectionItem hideFlag;

    public FilteredSelection(Controller delegate, boolean showAll, boolean forceInclude,
            ExclusiveSelectionItem require, ExclusiveSelectionItem skip, ExclusiveSelectionItem hide) {
        this.delegate = delegate;
        this.showAll = showAll;
        this.forceInclude = forceInclude;
        this.requireFlag = require;
        this.skipFlag = skip;
        this.hideFlag = hide;
    }

    public EventSink2 getProvider() {
        return this.delegate.getProvider();
    }

    public ActionSource getOwner() {
        return this.delegate.getOwner();
    }

    public ChangeEntry2 getStatusOf(RevisionedEntry change) {
        return this.delegate.getStatusOf(change);
    }

    /**
     * When requireFlag is selected and showAll is false, the result is always empty. Otherwise
     * items pass through only when neither skipFlag nor hideFlag is selected, or when forceInclude
     * is set.
     */
    public List listItems(boolean inline, boolean convert, boolean includeFirst) {
        // requireFlag is checked first, so while showAll is false, forceInclude cannot bring items
        // back.
        if (this.requireFlag.isSelected() && !this.showAll) {
            return Collections.EMPTY_LIST;
        }
        if (!this.skipFlag.isSelected() && !this.hideFlag.isSelected()) {
            return this.delegate.listItems(inline, convert, includeFirst);
        }
        // For example, with skipFlag selected and forceInclude true, the delegate's list is
        // returned as it is. With forceInclude false, the result is empty.
        if (this.forceInclude) {
            return this.delegate.listItems(inline, convert, includeFirst);
        }
        return Collections.EMPTY_LIST;
    }

    public boolean canHandle(RevisionedEntry change) {
        return this.delegate.canHandle(change);
    }

    public SessionTask2 wrapTask(SessionTask2 seq) {
        return this.delegate.wrapTask(seq);
    }

    public AnnotateService getRootNode() {
        return this.delegate.getRootNode();
    }

    public RepositoryLocation findEntry(RevisionedEntry change) {
        return this.delegate.findEntry(change);
    }

    public boolean isOn() {
        return this.delegate.isOn();
    }

}
