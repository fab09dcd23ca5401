/*
 * Dialog for moving items to a change set, with three radio choices in one group: a new change
 * set, an existing one from the chooser, or removal from the change set. Every choice change goes
 * through onTargetChanged, which refreshes enabled state, calls rollback on the new-set option and
 * makes the chooser keep a selection. doWork commits the new-set option, and getSelectedChangeSet
 * prefers the new set over the chooser's pick.
 */
package talvatra;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MoveToChangeSetDialog extends AbstractPanel2 implements ChangeSetListener {
    private final NewChangeSetOption moveOptions;
    private final ChangeSetChooser changeSetChooser;
    private final RadioButtonOption removeOption;

    public MoveToChangeSetDialog(List changeSets, Filter2 currentChangeSet, ValueEditor changeSetField,
                                 ChangeAcceptor errorHandling, boolean modal) {
        super(errorHandling);

        setTitle("Move to Change Set");

        ButtonGroup buttonGroup = new ButtonGroup();
        moveOptions = new NewChangeSetOption(buttonGroup, changeSetField, modal);
        changeSetChooser = new ChangeSetChooser(buttonGroup);
        removeOption = new RadioButtonOption("Remove from Change Set", buttonGroup);

        // With a current change set the chooser is refreshed; without one the new-set option is
        // cleared.
        changeSetChooser.populate(changeSets, currentChangeSet);
        if (currentChangeSet != null) {
            changeSetChooser.refresh();
        } else {
            moveOptions.clear();
        }

        clearSelections();

        // Listeners are added after the initial setup calls above, and initialize runs last, once
        // all fields exist.
        moveOptions.addListener(this);
        changeSetChooser.addListener(this);
        removeOption.addListener(this);

        initialize();
    }

    protected JComponent createPanel() {
        // One assigner sees all three options before finish is called.
        MnemonicAssigner assigner = MnemonicAssigner.create();
        moveOptions.addTo(assigner);
        changeSetChooser.register(assigner);
        assigner.addItem(removeOption);
        assigner.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();

        // The add calls below index into the rows and columns declared here, so the two must be
        // changed together.
        builder.nextWideColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRow();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRow();
        builder.nextRelatedRowIndex();
        builder.nextRow();
        builder.nextRelatedRowIndex();
        builder.nextRow();

        builder.add(moveOptions.getComponent(), 0, 0, 1, 2, true, true, true, false);
        builder.add(moveOptions.buildPanel(), 2, 1);
        builder.add(changeSetChooser.getComponent(), 4, 0, 1, 2, true, true, true, false);
        builder.add(changeSetChooser.buildTargetRow(), 6, 1);
        builder.add(removeOption.getComponent(), 8, 0, 1, 2, true, true, true, false);

        return builder.getContainer();
    }

    public void onTargetChanged(ChangeEvent2 event) {
        clearSelections();

        moveOptions.rollback();
        changeSetChooser.ensureSelection();
    }

    protected void doWork() throws ItemException {
        moveOptions.commit();
    }

    /**
     * Rollback and reselection run before the superclass hides the dialog.
     */
    protected void onHide() {
        moveOptions.rollback();
        changeSetChooser.ensureSelection();

        super.onHide();
    }

    public ComponentFactory getSelectedChangeSet() {
        ComponentFactory changeSet = moveOptions.createChangeSet();
        // A null from the new-set option means that option supplied nothing, and the chooser's
        // factory is returned instead.
        if (changeSet != null) {
            return changeSet;
        }

        return changeSetChooser.buildChangeSetFactory();
    }

    private void clearSelections() {
        moveOptions.updateEnabledState();
        changeSetChooser.updateEnabledState();
    }
}
