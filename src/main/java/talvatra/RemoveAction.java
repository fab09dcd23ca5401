/*
 * Remove command for the current selection. After a confirmation panel it runs a RemoveOperation
 * under the title Remove, built from one file for a single selection or from the paths of all
 * selected items otherwise.
 */
package talvatra;

import java.util.Collections;

public final class RemoveAction extends ConditionalAction {
    private final ActionSource options;

    public RemoveAction(ViewContext cx, ActionSource options) {
        super(cx);

        this.options = Guard.requireNonNull(options);

        setIcon(Filter.getRemoveIcon());

        // The action registers itself with the context during construction.
        cx.runCommand(this);
    }

    protected boolean matches(SelectionState2 items, Event fileHandler) {
        // Either test alone enables the action: only removable kinds in the selection, or
        // removable states across all files.
        boolean onlyRemovable = items.containsOnly(RemoveOperation.removableKinds);
        boolean allRemovable = fileHandler.canApplyToAll(RemoveOperation.removableStates, false);
        return onlyRemovable || allRemovable;
    }

    protected void processWithProperty(ViewContext cx, Event fileHandler) {
        // The panel gets 0 here and the item count in processWithChange; canceling the
        // confirmation ends the action with no change.
        RemoveOptionsPanel panel = new RemoveOptionsPanel(0, true);
        if (!MessageDialogs.confirm(panel, options)) {
            return;
        }

        Fetcher file = fileHandler.getSingleSelection();

        SynchronizedModel source = file.getLocation2();
        ChildProvider model = source.getModel();
        try {
            // When the file has neither children nor parents in the model, a notice is shown, and
            // the remove still goes ahead.
            boolean containsOnlyEmptyDirs = model.getChildren(file).isEmpty()
                    && model.getParents(file).isEmpty();

            if (containsOnlyEmptyDirs) {
                cx.showMessage("Remove empty directories<br>automatically!");
            }
        } finally {
            // The model read above is set back on the source even if the check throws.
            source.setModel(model);
        }

        boolean headSelected = panel.isHeadSelected();
        boolean checked = panel.isCheckBoxSelected();
        Operations.execute(cx.getWorkspace(), new RemoveOperation(Collections.singletonList(file.getSource2()),
                headSelected, checked), createTitle());
    }

    protected void processWithChange(ViewContext cx, SelectionState2 items) {
        RemoveOptionsPanel panel = new RemoveOptionsPanel(items.size(), false);
        if (!MessageDialogs.confirm(panel, options)) {
            return;
        }

        boolean headSelected = panel.isHeadSelected();
        boolean checked = panel.isCheckBoxSelected();
        Operations.execute(cx.getWorkspace(), new RemoveOperation(EntryUtil.collectPaths(items.getItems()),
                headSelected, checked), createTitle());
    }

    private static ContextMenuProvider createTitle() {
        return CommandSpec.named("Remove");
    }
}
