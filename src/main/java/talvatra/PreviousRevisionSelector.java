/*
 * Action that moves the navigator's selection to the log entry ordered just before the entry shown
 * in the property editor dialog. Ordering is LogEntry2's natural order: isEnabledFor compares the
 * revision numbers of the minimum entry and the current entry, while perform sorts a copy of the
 * entries and binary-searches it.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PreviousRevisionSelector extends AbstractChangeHandler {

    private final NavigatorContext model;
    private final PropertyEditorDialog revisionSource;

    public PreviousRevisionSelector(NavigatorContext model, PropertyEditorDialog revisionSource) {
        super(model);

        this.model = model;
        this.revisionSource = revisionSource;

        model.register(this);
    }

    protected void perform(ChangeBase change) {
        // Sorting a copy leaves the model's own entry list in its original order.
        List entries = new ArrayList(model.getEntries());
        // The model's selected entry must be one of its entries.
        Guard.checkCondition(entries.indexOf(model.getSelected()) >= 0);

        LogEntry2 revisionEntry = revisionSource.getCurrentEntry();
        if (revisionEntry == null) {
            return;
        }

        Collections.sort(entries);

        // A negative result means the entry was not found, and zero means it is already first; in
        // both cases the selection is left unchanged. For sorted entries r10, r12, r15 with r12
        // current, the index is 1 and r10 is selected.
        int index = Collections.binarySearch(entries, revisionEntry);
        if (index <= 0) {
            return;
        }

        LogEntry2 that = (LogEntry2)entries.get(index - 1);
        model.select(that);
    }

    protected boolean isEnabledFor(ChangeBase change) {
        LogEntry2 revisionEntry = revisionSource.getCurrentEntry();
        if (revisionEntry == null) {
            return false;
        }

        List entries = this.model.getEntries();
        if (entries.isEmpty()) {
            return false;
        }

        Long firstRevision = ((LogEntry2)Collections.min(entries)).getRevisionNumber();
        Long thisRevision = revisionEntry.getRevisionNumber();

        // If the smallest entry has no revision number, the action is enabled whenever the current
        // entry has one; otherwise it needs a current number strictly greater. For example, first
        // 10 and current 12 gives true, and current 10 gives false.
        return (firstRevision == null ? thisRevision != null : (thisRevision != null && firstRevision < thisRevision));
    }
}
