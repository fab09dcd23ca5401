package talvatra;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.wc.SVNWCUtil;

/**
 * The main window's Ignore: adds the selected unversioned items to their directories' svn:ignore,
 * by name or by the pattern the user types.
 */
public final class IgnoreAction extends ConditionalAction {
    private final ActionSource actionSource;

    public IgnoreAction(ViewContext context, ActionSource actionSource) {
        super(context);
        this.actionSource = Guard.requireNonNull(actionSource);

        context.register(this);
    }

    protected boolean matches(SelectionState2 items, Event directory) {
        return items.containsOnly(IgnoreOperation.FILE_STATES) || directory.canApplyToAll(IgnoreOperation.DIRECTORY_STATES, false);
    }

    /**
     * A directory is ignored by its name after a yes/no question, which without a versioned parent
     * asks whether to add the parents.
     */
    protected void processWithProperty(ViewContext context, Event directory) {
        List entries = Collections.singletonList(directory.getSingleSelection().getSource2());
        if (!MessageDialogs.confirm(IgnoreStrings.getIgnoreLabel(), hasUnversionedParent(context, entries)
                ? IgnoreStrings.getNoVersionedParentDirectoryMessage() : IgnoreStrings.getIgnoreDirectoryQuestion(), null,
                IgnoreStrings.getIgnoreTitle(), false, actionSource)) {
            return;
        }
        ignore(context, entries, null);
    }

    /**
     * Files get the pattern dialog, prefilled with the pattern their names share; files without a
     * versioned parent are confirmed first.
     */
    protected void processWithChange(ViewContext context, SelectionState2 items) {
        List entries = EntryUtil.collectPaths(items.getItems());
        RadioTextPanel panel = new RadioTextPanel();
        panel.setText(IgnoreCommand.buildIgnorePattern(entries));
        if (hasUnversionedParent(context, entries) && !MessageDialogs.confirm(IgnoreStrings.getIgnoreLabel(),
                IgnoreStrings.getNoVersionedParentFilesMessage(), null, IgnoreStrings.getIgnoreTitle(), false, actionSource)) {
            return;
        }
        if (!MessageDialogs.showDialog(panel, actionSource)) {
            return;
        }
        ignore(context, entries, panel.getText());
    }

    /** True as soon as an entry's directory is not versioned, so that the operation would add it. */
    private static boolean hasUnversionedParent(ViewContext context, List entries) {
        for (Iterator it = entries.iterator(); it.hasNext();) {
            if (!SVNWCUtil.isVersionedDirectory(context.getWorkspace().getContext().toFile(((ChangeEntry2) it.next()).getParent()))) {
                return true;
            }
        }
        return false;
    }

    private static void ignore(ViewContext context, List entries, String pattern) {
        Operations.execute(context.getWorkspace(), new IgnoreOperation(entries, pattern), CommandSpec.named("Ignore", true));
    }
}
