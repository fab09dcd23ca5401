/*
 * Selects every row of the working copy table whose state is a primary commit type other than
 * UNCHANGED, then moves keyboard focus to the table. A handler is created only under a valid
 * license, registers itself as a listener on its context, and is enabled only while the context
 * has a query group.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class SelectionFocusHandler extends AbstractChangeHandler {
    private static final Set allowedTypes = WorkingCopyStatus2.without(CommitOperation.primaryTypes, new WorkingCopyStatus2[] {WorkingCopyStatus2.UNCHANGED});

    public static SelectionFocusHandler create(ProjectContext2 r) {
        if (!License.getCurrent().isValid()) {
            // Returns null when the license is not valid, so callers must handle having no
            // handler.
            return null;
        }

        return new SelectionFocusHandler(r);
    }

    private SelectionFocusHandler(ProjectContext2 r) {
        super(r);

        r.addListener(this);
    }

    protected boolean accepts(ProjectContext2 r) {
        return r.getContext().getQueryGroup() != null;
    }

    protected void focusMatching(ProjectContext2 r) {
        List list = new ArrayList();

        for (Iterator it = r.getWorkingCopy().getModel().getRows().iterator(); it.hasNext();) {
            ChangeItem item = (ChangeItem) it.next();

            if (allowedTypes.contains(item.getDepth())) {
                list.add(item);
            }
        }

        ColumnSelectionTable table = r.getWorkingCopy().getTable();
        Selections.selectObjects(table, list);
        table.requestFocusInWindow();
    }

    protected void perform(ChangeBase base) {
        focusMatching((ProjectContext2) base);
    }

    protected boolean isEnabledFor(ChangeBase base) {
        return accepts((ProjectContext2) base);
    }
}
