/*
 * Base for form panels that act on the selected working-copy file. It builds the merge, optional
 * preview and cancel buttons, remembers which file it last showed, and keeps a changed flag.
 * Subclasses supply validateState and updateState, and onShow calls updateState with true only
 * when the selection's path differs from the remembered one. The static getTreeModel and
 * setChanged give package classes access to the wrapped tree model and the flag.
 */
package talvatra;

import java.io.File;

import javax.swing.JButton;

public abstract class AbstractFileActionPanel extends AbstractFormPanel {
    private final ChangeAcceptor treeModel;
    private final ModelSource context;
    private File lastFile;
    private boolean changed;

    protected AbstractFileActionPanel(ModelSource context, ActionSource treeModel) {
        super();
        this.treeModel = new ModelWrapper(treeModel);
        this.context = Guard.requireNonNull(context);
    }

    protected final JButton createButton(ButtonGroupPanel buttonGroup) {
        // The merge button is built first and returned as the default; the preview button, a dry
        // run of the same action, is added only under a valid license.
        JButton defaultButton = buttonGroup.createButton(createActionFor(MergeStrings.getMergeButtonLabel(), false), ConfirmationKind.AFFIRMATION);
        if (License.getCurrent().isValid())
            buttonGroup.createButton(createActionFor(MergeStrings.getPreviewLabel(), true), ConfirmationKind.AFFIRMATION);
        buttonGroup.createButton(new ButtonAction(this, Messages.getCancel(), 1), ConfirmationKind.CANCEL);
        return defaultButton;
    }

    private ConfirmableAction createActionFor(String caption, boolean dryRun) {
        return new ConfirmedAction(this, caption, 2, dryRun);
    }

    public final boolean isChanged() {
        return changed;
    }

    protected abstract void validateState() throws ItemException;

    protected abstract void updateState(boolean changedInForm);

    protected final void onShow() {
        super.onShow();
        WorkingCopyState selected = context.getWorkingCopyState();
        // Example: shown twice for the same path, the second call passes false; a null selection
        // always counts as a new file and clears the remembered path.
        boolean noItemViaMultiSelection = selected != null && CompareUtils.equalsNullSafe(selected.getPath(), lastFile);
        if (noItemViaMultiSelection)
            updateState(false);
        else {
            lastFile = selected != null ? selected.getPath() : null;
            updateState(true);
        }
    }

    protected final ModelSource getContext() {
        return context;
    }

    static ChangeAcceptor getTreeModel(AbstractFileActionPanel accessor) {
        return accessor.treeModel;
    }

    static boolean setChanged(AbstractFileActionPanel invoker, boolean changed) {
        invoker.changed = changed;
        return changed;
    }
}
