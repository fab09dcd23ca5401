/*
 * Action that opens selected items, either by passing a list of names to FileDispatcher after a
 * size check or by opening one item with the configured directory command. checkSelectionSize asks
 * the user for confirmation when the list exceeds the configured maximum. Single-item events and
 * command contexts go through applyToSelection; node selections go through performIfWithinLimit.
 */
package talvatra;

import java.util.List;

public final class SelectionGuardedAction extends ContextActionHandler {

    private final ProjectContext tree;
    private final ProjectContext4 controller;
    private final Cache sink;

    /**
     * Lists at or under the limit pass without a dialog; with a limit of 10, ten items pass and
     * eleven ask the user, whose answer is returned.
     */
    public static boolean checkSelectionSize(final List list, final EditorSettings settings, final ActionSource owner,
                                             final String title, final String buttonLabel) {
        final int maxFiles = settings.getMaximumFilesToOpen();
        if (list.size() <= maxFiles) {
            return true;
        }

        return MessageDialogs.confirm(title, OpenMessages.getConfirmOpenMessage(list.size(), buttonLabel),
                OpenMessages.getLimitWarningMessage(maxFiles, buttonLabel), buttonLabel, false, owner);
    }

    /**
     * Nothing is dispatched if the user declines.
     */
    public static void performIfWithinLimit(final List list, final ProjectContext4 controller,
                                                   final ProjectContext projectContext, final Cache sink) {
        // first check if this is within the limits
        if (!checkSelectionSize(list, controller.getCache(), projectContext.getSettings(), OpenMessages.getOpenLabel(),
                OpenMessages.getOpenLabel())) {
            return;
        }
        FileDispatcher.dispatch(list, projectContext, controller, sink);
    }

    public static void applyToSelection(final Fetcher fetcher,
                                   final ModelSource workspace, final ProjectContext4 controller) {
        final DirectoryOpener opener = controller.getCache().getDirectoryCommand();
        // With no directory command configured, an error dialog is shown and nothing is opened.
        if (opener.getCommand().getCommand() == null) {
            MessageDialogs
                    .showError(
                            OpenMessages.getOpenLabel(),
                            OpenMessages.getDirectoryOpenError(),
                            OpenMessages.getDirectoryNotConfiguredMessage(),
                            workspace.getSettings());
            return;
        }
        // The fetcher's source is turned into a File through the workspace context before opening.
        opener.open(workspace.getContext().toFile(fetcher.getSource2()),
                workspace.getSettings());
    }

    public SelectionGuardedAction(final ViewContext context, final ProjectContext tree, final ProjectContext4 controller,
                                         final Cache sink) {
        super(context);
        // tree must be non-null; controller and sink are stored as given.
        this.tree = Guard.requireNonNull(tree);
        this.controller = controller;
        this.sink = sink;

        context.register(this);
    }

    /**
     * Enabled when every selected item is flagged, when the event allows single selection and is
     * always enabled, or when the command context has a flagged item.
     */
    protected boolean isApplicable(final SelectionState2 selection, final Event event, final CommandContext commandContext) {
        final boolean allFlagged = selection.isAllFlagged();
        final boolean singleSelectable = event.isSingleSelectable(true) && event.isAlwaysEnabled();
        final boolean entryFlagged = commandContext.getItem() != null && commandContext.getItem().isFlagged();
        return allFlagged || singleSelectable || entryFlagged;
    }

    protected void applyEntry(final ViewContext context, final Event event) {
        applyToSelection(event.getSingleSelection(), context.getWorkspace(), controller);
    }

    protected void applyNode(final ViewContext context, final SelectionState2 selection) {
        // Selected items are reduced to names and pass the size check before dispatch.
        performIfWithinLimit(EntryUtil.collectNames(selection.getItems()), controller,
                tree, sink);
    }

    protected void applyFilter(final ViewContext context, final CommandContext commandContext) {
        applyToSelection(commandContext.getItem(), context.getWorkspace(), controller);
    }
}
