/*
 * Start-up dialog offering four mutually exclusive choices in one ButtonGroup, with a project tree
 * that only the fourth choice uses. onShow fills the tree from the workspace group; if the group
 * has no targets it refreshes the first choice and disables the fourth and the tree, and otherwise
 * it refreshes the fourth, enables both, preselects the last project and focuses the tree. The OK
 * action is enabled unless the fourth choice is selected while the tree yields no items, and the
 * static helpers let other handlers recompute this and read the fourth choice.
 */
package talvatra;

import java.awt.Dimension;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ProjectList extends ButtonPanelBase {
    private final TreePanel treeModel;

    private final RadioButtonOption firstOption;
    private final RadioButtonOption secondOption;

    private final RadioButtonOption thirdOption;
    private final RadioButtonOption fourthOption;
    private final Workspace2 source;

    public ProjectList(Workspace2 workspace) {
        // A null workspace fails here, before any component is built.
        source = Guard.requireNonNull(workspace);
        setTitle(WelcomeMessages.getWelcomeTitle());
        final ButtonGroup group = new ButtonGroup();
        firstOption = new RadioButtonOption(WelcomeMessages.getCheckoutText(), group);
        secondOption = new RadioButtonOption(WelcomeMessages.getWorkingCopyProjectText(), group);
        thirdOption = new RadioButtonOption(WelcomeMessages.getCreateModuleText(), group);
        fourthOption = new RadioButtonOption(WelcomeMessages.getOpenProjectText(), group);
        // The cancel action is relabelled with the close text.
        getCancelAction().setName(Messages.getClose());
        // The tree starts from an empty set; its root is set only in onShow.
        treeModel = new TreePanel(new HashSet(), false);
        // One handler instance is shared by all four options.
        final EventHandler eventHandler = new EventHandler(this);
        firstOption.addListener(eventHandler);
        secondOption.addListener(eventHandler);
        thirdOption.addListener(eventHandler);
        fourthOption.addListener(eventHandler);
        // initialize is called only after all four options and the tree exist.
        initialize();
    }

    protected JComponent createPanel() {
        final AutoscrollTree tree = treeModel.getTree();
        // Selection changes and focus gains on the tree are routed back to this panel, and a
        // double click triggers the OK action.
        tree.getSelectionModel().addTreeSelectionListener(new ProjectTreeSelectionListener(this));
        TreeDoubleClickListener.install(tree, getOkAction());
        tree.addFocusListener(new FocusGainedHandler(this));
        final MnemonicAssigner componentGroup = MnemonicAssigner.create();
        componentGroup.addButton(firstOption);
        componentGroup.addButton(secondOption);
        componentGroup.addButton(thirdOption);
        componentGroup.addButton(fourthOption);
        componentGroup.finish();
        final TreeScrollPane view = treeModel.createView();
        // The tree view is fixed at 420 by 200 pixels.
        SwingUtils.setFixedSize(view, new Dimension(420, 200));
        final FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextResizeRowIndex();
        // The question label and each option span two cells, and the tree view is placed at 10, 1,
        // the only component not starting at index 0.
        builder.add(ImageFactory.createLabel(WelcomeMessages.getQuestionText(), IconSet.getEmphasizedSystemFont()), 0, 0, 1, 2);
        builder.add(firstOption.getFieldComponent(), 2, 0, 1, 2, true, true, true, false);
        builder.add(secondOption.getFieldComponent(), 4, 0, 1, 2, true, true, true, false);
        builder.add(thirdOption.getFieldComponent(), 6, 0, 1, 2, true, true, true, false);
        builder.add(fourthOption.getFieldComponent(), 8, 0, 1, 2, true, true, true, false);
        builder.add(view, 10, 1);
        return builder.getContainer();
    }

    protected void onShow() {
        super.onShow();
        final ItemGroup2 itemGroup = source.getGroup();
        treeModel.setRoot(itemGroup);
        // The target list of the workspace group decides the branch; an empty list disables the
        // project choice and the tree.
        if (ChangeUtil.listAllTargets((ChangeRequest)itemGroup).isEmpty()) {
            firstOption.refresh2();
            fourthOption.setEnabled(false);
            treeModel.getTree().setEnabled(false);
            updateButtonState();
        } else {
            fourthOption.refresh2();
            fourthOption.setEnabled(true);
            treeModel.getTree().setEnabled(true);
            // A null last project leaves the tree without a preselection.
            final Monitor target = source.getLastProject();
            if (target != null) {
                treeModel.selectFor(target);
            }
            treeModel.getTree().requestFocusInWindow();
            // updateButtonState runs at the end of both branches, so OK reflects the state just
            // set.
            updateButtonState();
        }
    }

    public List getSelectedItems() {
        // Only the fourth choice has a selection; for the other choices an empty immutable list is
        // returned.
        if (!fourthOption.isSelected()) {
            return Collections.emptyList();
        }
        return treeModel.collectItems(true);
    }

    public boolean isFirstOptionSelected() {
        return firstOption.isSelected();
    }

    public boolean isSecondOptionSelected() {
        return secondOption.isSelected();
    }

    private void updateButtonState() {
        getOkAction().setEnabled(canEnableButton());
    }

    private boolean canEnableButton() {
        // OK is enabled for choices one to three, and for the fourth only when at least one item
        // is collected, e.g. fourth with zero items gives false.
        return !fourthOption.isSelected() || treeModel.collectItems(true).size() > 0;
    }

    static void refreshState(ProjectList list) {
        list.updateButtonState();
    }

    static RadioButtonOption getFourthOption(ProjectList list) {
        return list.fourthOption;
    }

    // The forms the tree selection handler calls: updateProjects is refreshState, getSelectionState
    // is getFourthOption.
    static void updateProjects(ProjectList list) {
        refreshState(list);
    }

    static RadioButtonOption getSelectionState(ProjectList list) {
        return getFourthOption(list);
    }
}
