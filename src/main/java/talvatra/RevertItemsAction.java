package talvatra;

import java.util.Collections;
import java.util.List;

/**
 * The main window's Revert: asks, then reverts the selected items' local changes.
 */
public final class RevertItemsAction extends ConditionalAction {
    private final ActionSource options;

    public RevertItemsAction(ViewContext cx, ActionSource options) {
        super(cx);

        this.options = Guard.requireNonNull(options);

        setIcon(Filter.getRevertIcon());

        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 items, Event fileHandler) {
        return items.containsOnly(RevertAction.IGNORED_FILES) || fileHandler.canApplyToAll(RevertAction.IGNORED_DIRS, true);
    }

    protected void processWithProperty(ViewContext cx, Event fileHandler) {
        Fetcher file = fileHandler.getSingleSelection();
        revert(cx, Collections.singletonList(file.getSource2()), ChoiceMode.INFINITY);
    }

    protected void processWithChange(ViewContext cx, SelectionState2 items) {
        revert(cx, EntryUtil.collectPaths(items.getItems()), ChoiceMode.AS_IS);
    }

    private void revert(ViewContext cx, List paths, ChoiceMode depth) {
        if (!MessageDialogs.confirm(RevertLabels.getRevertTitle(), RevertLabels.getRevertConfirmMessage(paths.size()),
                RevertLabels.getKeepModificationsHint(), RevertLabels.getRevertActionName(), true, options)) {
            return;
        }
        Operations.execute(cx.getWorkspace(), new RevertAction(paths, depth), RevertAction.getName());
    }
}
