/*
 * Edits the svn:ignore property of one change entry. When exactly one property is given and it is
 * svn:ignore, its text seeds the editor; otherwise the editor starts from a LineList built from
 * null. The editing step is posted to the Swing event thread through a RunnableTask, which calls
 * back into applyIgnorePatternFrom. After the user confirms, the edited lines and the chosen depth
 * are written back as a Set Property operation on the workspace.
 */
package talvatra;

import java.util.Collections;
import java.util.List;

import javax.swing.SwingUtilities;

final class IgnorePropertyHandler implements EntryHandler {
    private final LineListPanel workingCopy;
    private final ViewContext viewContext;
    private final ActionSource confirmer;

    public IgnorePropertyHandler(final LineListPanel workingCopy, final ViewContext viewContext, final ActionSource confirmer) {
        this.workingCopy = workingCopy;
        this.viewContext = viewContext;
        this.confirmer = confirmer;
    }

    public void handleEntries(final ChangeEntry2 entry, final List list) {
        // Any other property list, including several properties or none, gives null text.
        final String text = list.size() == 1 && ((SvnProperty)list.get(0)).getName().equals("svn:ignore") ? ((SvnProperty)list.get(0)).getText() : null;
        final LineList lines = new LineList(text);

        SwingUtilities.invokeLater(new RunnableTask(this, lines, entry));
    }

    private void applyIgnorePattern(final LineList lines, final ChangeEntry2 entry) {
        this.workingCopy.setLines(lines);

        // If the user declines, the property is left unchanged.
        if (!MessageDialogs.confirm(this.workingCopy, this.confirmer)) {
            return;
        }

        final LineList editedLines = this.workingCopy.getLines();
        final ChoiceMode depth = this.workingCopy.getHelp();
        
        final ContentEncodingTask task = new ContentEncodingTask(Collections.singleton(entry), "svn:ignore", editedLines.asString(), depth, false);
        Operations.execute(this.viewContext.getWorkspace(), task, CommandSpec.named("Set Property"));
    }

    /**
     * Static bridge that lets RunnableTask reach the private method.
     */
    static void applyIgnorePatternFrom(IgnorePropertyHandler h, LineList lineList, ChangeEntry2 entry) {
        h.applyIgnorePattern(lineList, entry);
    }
}
