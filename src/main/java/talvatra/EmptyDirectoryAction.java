/*
 * Offers a search for empty directories on the selected item. The action exists only under a valid
 * license and reacts to events that canMerge(true) accepts. After the user confirms, it runs an
 * EmptyDirectoryRemover through Operations.
 */
package talvatra;

public final class EmptyDirectoryAction extends ConditionalAction {

    /**
     * Returns null instead of an action when the current license is invalid, so callers must check
     * the result.
     */
    public static EmptyDirectoryAction create(final ViewContext context) {
        if (!License.getCurrent().isValid())
            return null;

        return new EmptyDirectoryAction(context);
    }

    private EmptyDirectoryAction(final ViewContext context) {
        super(context);
        context.register(this);
    }

    protected boolean matches(SelectionState2 selectionState2, final Event event) {
        return event.canMerge(true);
    }

    protected void processWithChange(ViewContext publisher, SelectionState2 selectionState2) {
        // nothing to do here
    }

    protected void processWithProperty(final ViewContext context, final Event event) {
        final ModelSource model = context.getWorkspace();
        ActionSource passwordProvider = model.getSettings();
        // Declining the dialog ends here without creating or running the remover.
        if (!MessageDialogs.confirm(
                RemoveEmptyDirsStrings.getTitle(),
                "Do you want to start searching for empty directories?",
                "Found empty directories will be marked for removal.",
                "Start",
                false,
                passwordProvider))
            return;

        final EmptyDirectoryRemover cmd = new EmptyDirectoryRemover(event.getSingleSelection().getSource2(), passwordProvider);

        Operations.execute(model, cmd, CommandSpec.named(RemoveEmptyDirsStrings.getTitle()));
    }
}
