package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The main window's Ignore: adds the selected unversioned items to their directories' svn:ignore,
 * by name or by the pattern the user types.
 */
public final class IgnoreAction extends ConditionalAction {
    private final ActionSource actionSource;

    public IgnoreAction(ViewContext context, ActionSource actionSource) {
        super(context);
        this.actionSource = (ActionSource) Guard.requireNonNull(actionSource);

        context.register(this);
    }

    protected boolean matches(SelectionState2 items, Event directory) {
        return items.containsOnly(IgnoreOperation.FILE_STATES) || directory.canApplyToAll(IgnoreOperation.DIRECTORY_STATES, false);
    }

    /**
     * A directory is ignored by its name after a yes/no question.
     */
    protected void processWithProperty(ViewContext context, Event directory) {
        if (!MessageDialogs.confirm(IgnoreStrings.getIgnoreLabel(), IgnoreStrings.getIgnoreDirectoryQuestion(), null,
                IgnoreStrings.getIgnoreTitle(), false, actionSource)) {
            return;
        }
        ignore(context, Collections.singletonList(directory.getSingleSelection().getSource2()), null);
    }

    /**
     * Files get the pattern dialog, prefilled with the pattern their names share.
     */
    protected void processWithChange(ViewContext context, SelectionState2 items) {
        List entries = EntryUtil.collectPaths(items.getItems());
        RadioTextPanel panel = new RadioTextPanel();
        panel.setText(IgnoreCommand.buildIgnorePattern(entries));
        if (!MessageDialogs.showDialog(panel, actionSource)) {
            return;
        }
        ignore(context, entries, panel.getText());
    }

    private static void ignore(ViewContext context, List entries, String pattern) {
        Operations.execute(context.getWorkspace(), new IgnoreOperation(entries, pattern), CommandSpec.named("Ignore", true));
    }
}
