/*
 * Base dialog that steps through a sequence of PageItem pages with Back, Next, Finish and Cancel
 * buttons, plus an OK button for a separate single item. Pages added with showItem join the
 * SelectionModel that drives the navigator and the button states, while setItem stores one
 * currentItem outside that sequence. attachItem loads a page, shows it with its title, selects it
 * and refreshes the buttons. reset instead shows currentItem with nothing selected, navigation
 * disabled and the toolbar switched to OK. The layout holds components only after a subclass calls
 * addKeyBindings, before createComponent builds it.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public abstract class ItemPage extends DialogPanel {
    /**
     * Holds the page sequence, each page's enabled flag and the selected page; the navigator, the
     * Back/Next moves and the button states all read it.
     */
    private final SelectionModel state = new SelectionModel();
    private final FormLayoutBuilder layout = new FormLayoutBuilder();
    /**
     * Holds every page component and shows one at a time through select.
     */
    private final ContainerPanel pageHolder = new ContainerPanel();
    /**
     * Two cards: index 0 is the navigation button panel and index 1 is the OK panel, added in that
     * order by the constructor; reset switches to index 1.
     */
    private final ContainerPanel toolbar = new ContainerPanel();
    private final ChangeAcceptor errorHandler;
    private final JLabel titleLabel;
    private final ItemNavigator navigator;
    private final JButton actionButton;
    private final DefaultButtonController buttonGroup;
    /**
     * Set only by setItem. While it is null, reset does nothing and checkCurrent closes the dialog
     * directly, and applyCurrent fails its null check.
     */
    private PageItem currentItem;

    protected ItemPage(ChangeAcceptor errorHandler) {
        Guard.requireNonNull(errorHandler);
        this.errorHandler = errorHandler;

        titleLabel = HeaderLabels.createHeaderLabel("Page title");
        navigator = new ItemNavigator(state);

        ConfirmableAction backAction = new BackPageAction(this);
        backAction.setName(Messages.getBackArrow());

        ConfirmableAction nextAction = new NextPageAction(this);
        nextAction.setName(Messages.getNextArrow());

        ConfirmableAction finishAction = new FinishPageAction(this);
        finishAction.setName(Messages.getFinish());

        ConfirmableAction applyAction = new ApplyItemAction(this);
        applyAction.setName(Messages.getOk());

        ButtonAction cancelAction = new ButtonAction(this, Messages.getCancel(), 1);
        buttonGroup = new DefaultButtonController(backAction, nextAction, finishAction, cancelAction);

        ButtonGroupPanel navigationPanel = new ButtonGroupPanel();
        buttonGroup.bind(navigationPanel);
        toolbar.add(navigationPanel.createRightPanel());

        ButtonGroupPanel applyPanel = new ButtonGroupPanel();
        actionButton = applyPanel.createButton(applyAction, ConfirmationKind.CANCEL);
        toolbar.add(applyPanel.createRightPanel());

        // The dialog starts with the navigation buttons visible, not the OK button.
        toolbar.select(toolbar.getComponent(0));
    }

    /**
     * As in the helper builders, the add arguments are row then column. The navigation bar, a
     * vertical separator and the header share the resizable first row, with the header in the
     * resizable column. A horizontal separator spans four columns in the next row, and the toolbar
     * sits under the header.
     */
    protected final void addKeyBindings() {
        layout.nextColumnIndex();
        layout.nextColumnIndex();
        layout.nextResizeColumnIndex();

        layout.columnAt(DialogSpaces.getCurrent().getDialogInsets().right);
        layout.nextResizeRowIndex();
        layout.nextRowIndex();
        layout.rowAt(DialogSpaces.getCurrent().getLabelSpacing());
        layout.nextRowIndex();
        layout.rowAt(DialogSpaces.getCurrent().getDialogInsets().bottom);

        layout.add(buildNavigationBar(), 0, 0);
        layout.add(new JSeparator(SwingConstants.VERTICAL), 0, 1);
        layout.add(buildHeader(), 0, 2);
        layout.add(new JSeparator(SwingConstants.HORIZONTAL), 1, 0, 1, 4);
        layout.add(toolbar, 3, 2);
    }

    public JComponent createComponent() {
        return layout.build();
    }

    public void close() {
        buttonGroup.getCancelButtonModel().run();
    }

    protected void onShow() {
        // Every show starts at the first page of the sequence, so showItem must have added at
        // least one page before the dialog opens, or attachItem's null check fails.
        attachItem(state.getFirst());
        super.onShow();
    }

    public ChangeAcceptor getErrorHandler() {
        return errorHandler;
    }

    public final PageItem getNextItem() {
        return state.getNext(state.getSelected());
    }

    public final DefaultButtonController getButtonGroup() {
        return buttonGroup;
    }

    public final JButton getActionButton() {
        return actionButton;
    }

    public final PageItem getCurrentItem() {
        return state.getSelected();
    }

    public final PageItem getPreviousItem() {
        return state.getPrevious(state.getSelected());
    }

    public void setItem(PageItem item) {
        // Adds the component to the page holder but not to the sequence, so this item never
        // appears in the navigator or in the Back/Next order.
        addComponent(item.getComponent());
        currentItem = item;
    }

    public void showItem(PageItem item) {
        addComponent(item.getComponent());
        state.addItem(item);
    }

    public final boolean hasItem(PageItem item) {
        return state.isSelectable(item);
    }

    public void updateItem(PageItem item, boolean enabled) {
        state.setEnabled(item, enabled);
        DebugDump.noop();
        // The buttons are refreshed so they match the changed enabled state in the selection
        // model.
        updateButtonStates(state.getSelected(), buttonGroup);
    }

    public final void attachItem(PageItem item) {
        Guard.requireNonNull(item);
        // Order matters: load runs before the component is shown, and the selection is set before
        // updateButtonStates, which reads the selection to decide Next.
        item.load(this);
        showPage(item.getComponent(), item.getTitle());
        state.setSelected(item);
        updateButtonStates(item, buttonGroup);
        focusButton(item, buttonGroup.getDefaultButton());
    }

    public final void showPage(JComponent component, String title) {
        pageHolder.select(component);
        titleLabel.setText(title);
    }

    /**
     * If a final item exists and is not on screen, it is shown instead of closing; otherwise the
     * dialog closes with result 2 (finished).
     */
    public final void checkCurrent() {
        if (currentItem != null && pageHolder.getSelectedComponent() != currentItem.getComponent()) {
            reset();
            return;
        }
        setResultCode(2);
    }

    public final void invokeLater() {
        EdtCheck.runOnEdt(new ApplyCurrentTask(this));
    }

    public final void showCurrent() {
        // Shows the selected sequence page again; when nothing is selected, as after reset, the
        // separate item is shown instead.
        if (state.getSelected() != null) {
            attachItem(state.getSelected());
            return;
        }
        reset();
    }

    final void addComponent(JComponent component) {
        pageHolder.add(component);
    }

    // The form CommitPanel calls: adds a navigable page.
    final void addComponent(PageItem item) {
        showItem(item);
    }

    public void showPrevious() {
        attachItem(getPreviousItem());
    }

    public void showNext() {
        attachItem(getNextItem());
    }

    /**
     * Back is enabled only when a previous item exists, and Next only when a next item exists
     * after the current selection.
     */
    private void updateButtonStates(PageItem item, DefaultButtonController buttons) {
        // Back is computed from the item passed in, while Next is computed from the model's
        // selection; attachItem sets the selection first, so both refer to the same page.
        buttons.setBackEnabled(state.getPrevious(item) != null);
        buttons.setNextEnabled(state.getNext(state.getSelected()) != null);
    }

    /**
     * The "Next >" step: the validated page moves on through its save step.
     */
    private void moveToNext() {
        if (!checkItem(getCurrentItem())) {
            return;
        }
        getCurrentItem().save(this);
    }

    /**
     * The "Finish" step: the validated page finishes through its restore step.
     */
    private void moveToFinish() {
        if (!checkItem(getCurrentItem())) {
            return;
        }
        getCurrentItem().restore(this);
    }

    /**
     * Only ItemException is caught: it goes to errorHandler and the move stops, while any other
     * exception propagates to the caller.
     */
    private boolean checkItem(PageItem item) {
        try {
            item.validate();
            return true;
        } catch (ItemException e) {
            errorHandler.accept(e);
            return false;
        }
    }

    /**
     * Validates and restores the separate item the same way moveToFinish handles the selected
     * page; setItem must have been called first.
     */
    void applyCurrent() {
        Guard.requireNonNull(currentItem);
        if (!checkItem(currentItem)) {
            return;
        }
        currentItem.restore(this);
    }

    /**
     * The button gets a direct focus request only when the page has no footer; FocusButtonTask is
     * also queued on the event queue and runs after this method returns.
     */
    private void focusButton(PageItem item, JButton button) {
        if (button != null) {
            SwingUtilities.invokeLater(new FocusButtonTask(this, button));
        }

        JComponent component = item.getFooter();
        if (component == null) {
            component = button;
        }

        if (component != null) {
            component.requestFocusInWindow();
        }
    }

    /**
     * Lays out the left dialog inset column, then the navigator column, then label spacing, and
     * paints the strip with UIManager's window colour.
     */
    private JComponent buildNavigationBar() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.columnAt(DialogSpaces.getCurrent().getDialogInsets().left);
        int verticalSpace = builder.nextColumnIndex();

        builder.columnAt(DialogSpaces.getCurrent().getLabelSpacing());
        builder.rowAt(DialogSpaces.getCurrent().getDialogInsets().left);
        int row = builder.nextRowIndex();

        builder.rowAt(DialogSpaces.getCurrent().getLabelSpacing());
        builder.add(navigator, row, verticalSpace);

        JComponent component = builder.build();
        component.setBackground(UIManager.getColor("window"));
        return component;
    }

    /**
     * Puts the title row in a resizable cell between a label-spacing column and a top-inset row,
     * with label spacing below it.
     */
    private JComponent buildHeader() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.columnAt(DialogSpaces.getCurrent().getLabelSpacing());
        int horizontalSpace = builder.nextResizeColumnIndex();

        builder.rowAt(DialogSpaces.getCurrent().getDialogInsets().top);
        int column = builder.nextResizeRowIndex();
        builder.rowAt(DialogSpaces.getCurrent().getLabelSpacing());
        builder.add(buildTitleRow(), column, horizontalSpace);

        return builder.build();
    }

    /**
     * Title label on top and the page holder below it after a gap of 6, with the page holder's row
     * taking any extra height.
     */
    private JComponent buildTitleRow() {
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextResizeColumnIndex();

        builder.add(titleLabel, builder.nextRowIndex(), 0);
        builder.rowAt(6);
        builder.add(pageHolder, builder.nextResizeRowIndex(), 0);

        return builder.build();
    }

    /**
     * Switches the dialog to the separate item: it is shown, the sequence loses its selection,
     * Back, Next and Finish are disabled, and the toolbar flips to the OK card with focus on the
     * OK button.
     */
    private void reset() {
        if (currentItem == null) {
            return;
        }

        currentItem.load(this);
        showPage(currentItem.getComponent(), currentItem.getTitle());
        state.setSelected(null);
        buttonGroup.setBackEnabled(false);
        buttonGroup.setNextEnabled(false);
        buttonGroup.getFinishButtonModel().setEnabled(false);
        toolbar.select(toolbar.getComponent(1));
        focusButton(currentItem, actionButton);
    }

    /**
     * These static entry points give other classes in the package access to the private navigation
     * steps.
     */
    static void goNext(ItemPage page) {
        page.moveToNext();
    }

    static void goFinish(ItemPage page) {
        page.moveToFinish();
    }

    static void applyItem(ItemPage page) {
        page.applyCurrent();
    }
}
