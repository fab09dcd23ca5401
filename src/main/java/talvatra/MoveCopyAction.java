/*
 * Base for a move or copy action; subclasses supply which statuses can be a source and factories
 * for three dialogs. Each dialog is created on first use, reused afterwards, and reset in a
 * finally block after every run. A property-driven run always uses the mover dialog. A
 * change-driven run tries a direct source-to-target pair first, then the multi-item dialog, then
 * the single-item dialog. Confirmed dialogs hand their preview or command to Operations.execute
 * under the name "Move" or "Copy".
 */
package talvatra;

import java.util.List;

abstract class MoveCopyAction extends ConditionalAction {
    private final ModelSource context;
    private final boolean isMove;

    /**
     * Created lazily on first use and kept for the action's lifetime, so subclasses' factory
     * methods run at most once each per instance.
     */
    private AbstractDirectoryChooser mover;
    private CellRenderer copier;
    private TargetDirectoryDialog updater;

    protected MoveCopyAction(ViewContext context, ModelSource modelContext, boolean isMove) {
        super(context);
        this.context = modelContext;
        this.isMove = isMove;
    }

    protected abstract boolean isSupported(WorkingCopyStatus2 entry);

    protected abstract AbstractDirectoryChooser createMover(ModelSource modelContext, ActionSource context);

    protected abstract CellRenderer createCopier(ModelSource modelContext, ActionSource actionContext);

    protected abstract TargetDirectoryDialog createUpdater(ModelSource modelContext, ActionSource actionContext);

    /**
     * Outside group C, a selection that is not single-selectable or not mergeable is enabled only
     * when it is a two-item pair that canMoveBetween accepts in either order.
     */
    protected final boolean matches(SelectionState2 selection, Event interaction) {
        if (selection.isGroupC()) {
            return true;
        }
        if (!interaction.isSingleSelectable(false) || !interaction.canMerge(false)) {
            if (selection.getItems().size() == 2) {
                ChangeItem e0 = (ChangeItem) selection.getItems().get(0);
                ChangeItem e1 = (ChangeItem) selection.getItems().get(1);
                return canMoveBetween(e0, e1) || canMoveBetween(e1, e0);
            }
            return false;
        }
        return true;
    }

    /**
     * Opens the mover on the single selection; reset always follows, even when the user cancels or
     * execution throws.
     */
    protected final void processWithProperty(ViewContext context, Event interaction) {
        showHint(context);

        ActionSource actionContext = context.getWorkspace().getActionSource();

        if (mover == null) {
            mover = createMover(this.context, actionContext);
        }

        WorkingCopyState workingCopy = context.getWorkspace().getWorkingCopyState();
        Fetcher itemScope = interaction.getSingleSelection();

        mover.open(workingCopy, itemScope);
        try {
            boolean accepted = MessageDialogs.confirm(mover, actionContext);
            if (!accepted) {
                return;
            }

            Operations.execute(context.getWorkspace(), mover.getPreview(), getActionName());
        } finally {
            mover.reset();
        }
    }

    protected final void processWithChange(ViewContext context, SelectionState2 held) {
        showHint(context);

        ModelSource model = context.getWorkspace();

        // A qualifying pair is handled without any dialog, and so it wins over the multi-item path
        // for two-item selections.
        if (tryMoveOrCopyPair(model, held)) {
            return;
        }

        if (held.size() > 1) {
            performMulti(model, held);
            return;
        }

        ChangeItem entry = held.getSingleItem();
        // At this point the selection holds at most one item, and it must be non-null.
        Guard.requireNonNull(entry);

        performSingle(model, entry);
    }

    private void showHint(ViewContext context) {
        context.showMessage("Let TalvaTra move your<br>files automatically!");
    }

    private void performSingle(ModelSource modelContext, ChangeItem entry) {
        ActionSource actionContext = modelContext.getActionSource();
        if (copier == null) {
            copier = createCopier(modelContext, actionContext);
        }

        WorkingCopyState workingCopy = modelContext.getWorkingCopyState();
        copier.setup(workingCopy, entry);

        try {
            boolean accepted = MessageDialogs.confirm(copier, actionContext);
            if (!accepted) {
                return;
            }

            Operations.execute(modelContext, copier.getPreview(), getActionName());
        } finally {
            copier.reset();
        }
    }

    private void performMulti(ModelSource modelContext, SelectionState2 held) {
        ActionSource actionContext = modelContext.getActionSource();

        if (updater == null) {
            updater = createUpdater(modelContext, actionContext);
        }

        try {
            WorkingCopyState workingCopy = modelContext.getWorkingCopyState();
            List items = held.getItems();
            updater.showFor(workingCopy, items);

            boolean accepted = MessageDialogs.confirm(updater, actionContext);
            if (!accepted) {
                return;
            }

            Operations.execute(modelContext, updater.createCommand(), getActionName());
        } finally {
            updater.reset();
        }
    }

    private boolean tryMoveOrCopyPair(ModelSource modelContext, SelectionState2 held) {
        if (held.size() != 2) {
            return false;
        }

        ChangeItem left = (ChangeItem) held.getItems().get(0);
        ChangeItem right = (ChangeItem) held.getItems().get(1);

        if (canMoveBetween(left, right)) {
            // The operation moves only when this is a move action and the source is versioned;
            // otherwise it copies. For example, an unversioned source under Move is copied.
            SinglePathCopyOperation action = new SinglePathCopyOperation(left.getSvnTarget(), right.getSvnTarget(), left.isVersioned() && isMove);
            Operations.execute(modelContext, action, getActionName());
            return true;
        }

        if (canMoveBetween(right, left)) {
            SinglePathCopyOperation action = new SinglePathCopyOperation(right.getSvnTarget(), left.getSvnTarget(), right.isVersioned() && isMove);
            Operations.execute(modelContext, action, getActionName());
            return true;
        }

        return false;
    }

    /**
     * A pair is a versioned source whose copy or move already exists as an unversioned target.
     */
    private boolean canMoveBetween(ChangeItem left, ChangeItem right) {
        return isSupported(left.getDepth()) && right.getDepth() == WorkingCopyStatus2.UNVERSIONED;
    }

    private ContextMenuProvider getActionName() {
        return CommandSpec.of(this.isMove ? "Move" : "Copy");
    }
}
