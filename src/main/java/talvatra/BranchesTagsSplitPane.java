/*
 * Puts a branches tree and a tags table into a split pane, each wrapped in a collapsible panel
 * sharing one lock object, and tracks which of the two the user is working with. That choice lives
 * in enabledState: a focus gain sets it directly, while updateSelection fills it in only while it
 * is still unset, based on which component is enabled. Changes of the enabled property and focus
 * losses drive updateSelection, and the constructor runs it once through updateButtons so the
 * start state follows the components' initial enabled flags.
 */
package talvatra;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JViewport;

final class BranchesTagsSplitPane implements PropertyChangeListener {
    private final TableScrollPane tagsPane;
    private final JSplitPane splitPane;
    private final JComponent branchesView;
    private final JComponent tagsView;
    private final FlatItemList lock = new FlatItemList();
    private final AutoscrollTree branches;
    private final ResizableTable tags;
    private final CollapsiblePanel branchesModel;
    private final CollapsiblePanel tagsModel;

    /**
     * Null until a side is chosen; TRUE means branches, FALSE means tags.
     */
    private Boolean enabledState;

    public BranchesTagsSplitPane(ContextMenuView branchesView, TableScrollPane tagsPane, JComponent highlightComponent) {
        this.tagsPane = tagsPane;

        branches = branchesView.getModel();
        tags = tagsPane.getTable();

        branchesModel = createBranchesModel(branchesView, lock, null);
        tagsModel = createTagsModel(tagsPane, lock, highlightComponent);
        this.branchesView = branchesModel.getHeaderComponent();
        this.tagsView = branchesModel.getHeaderComponent();

        splitPane = SplitPaneFactory.createSplitPane(branches, tags, branchesModel, tagsModel);

        FocusStateListener listener = new FocusStateListener();
        tags.addFocusListener(listener);
        branches.addFocusListener(listener);

        tags.addPropertyChangeListener(this);
        branches.addPropertyChangeListener(this);

        listener.updateButtons();
    }

    /**
     * Only a change of the enabled property to TRUE counts; a null or FALSE new value leaves the
     * choice untouched.
     */
    public void propertyChange(PropertyChangeEvent e) {
        if (e.getPropertyName().equals("enabled")
                && CompareUtils.equalsNullSafe(e.getNewValue(), Boolean.TRUE)) {
            updateSelection();
        }
    }

    public ResizableTable getTags() {
        return tags;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    /**
     * Reports branches while nothing is chosen yet, so the branches tree is the default side.
     */
    public boolean isBranchesSelected() {
        return enabledState == null || enabledState;
    }

    private class FocusStateListener implements FocusListener {
        /**
         * Focus overrides any earlier choice: whichever of the two components gains focus becomes
         * the selected side, and its panel is marked active.
         */
        public void focusGained(FocusEvent e) {
            final boolean activeTop = e.getComponent() == branches;
            enabledState = Boolean.valueOf(activeTop);
            branchesModel.setActive(activeTop);
            tagsModel.setActive(!activeTop);
        }

        public void focusLost(FocusEvent e) {
            updateButtons();
        }

        /**
         * When exactly one of the two is enabled, its panel becomes active; with both enabled or
         * both disabled, the panels keep their current active flags.
         */
        private void updateButtons() {
            updateSelection();
            if (branches.isEnabled() && !tags.isEnabled()) {
                branchesModel.setActive(true);
                tagsModel.setActive(false);
            } else if (!branches.isEnabled() && tags.isEnabled()) {
                branchesModel.setActive(false);
                tagsModel.setActive(true);
            }
        }
    }

    private CollapsiblePanel createBranchesModel(ContextMenuView branchesView, FlatItemList lock, JComponent highlightComponent) {
        return new CollapsiblePanel("Branches", highlightComponent, branchesView, lock);
    }

    private CollapsiblePanel createTagsModel(TableScrollPane tagsPane, FlatItemList lock, JComponent highlightComponent) {
        tagsPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
        return new CollapsiblePanel("Tags/Branches", highlightComponent, tagsPane, lock);
    }

    /**
     * A side once set is never overwritten here. With tags enabled and branches disabled the
     * choice is tags; with branches enabled, whatever tags is, it is branches; with both disabled
     * it stays null.
     */
    private void updateSelection() {
        if (enabledState != null) {
            return;
        }

        if (tags.isEnabled() && !branches.isEnabled()) {
            enabledState = Boolean.FALSE;
        } else if (branches.isEnabled()) {
            enabledState = Boolean.TRUE;
        }
    }
}
