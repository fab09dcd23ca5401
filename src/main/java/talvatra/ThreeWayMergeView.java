/*
 * Builds a three-pane merge view from left, right and bottom BlockSlider editors, each wrapped in
 * a ChangeMarkerBar and grouped in a PaneGroup, with two ConnectionPanels linking the left and
 * right panes to the bottom one. The visible arrangement comes from the current MergeViewMode,
 * which setMode swaps into the content panel while telling every registered menu item.
 * showConfiguration loads the three revisions of a ComparisonModel into the panes and hands a
 * BackgroundLoader to the DocumentChangeNotifier. onChange refreshes all three editors and then
 * asks that notifier to run at once.
 */
package talvatra;

import java.awt.Dimension;
import java.awt.Window;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

public final class ThreeWayMergeView implements ViewFactory2, ChangeNotifiable {
    /**
     * Registered LayoutModeMenuItems; because this is a set, adding the same item twice keeps one
     * entry.
     */
    private final Set listeners = new HashSet();

    private final BorderedPanel layoutHelper = new BorderedPanel();

    private final BlockSlider leftPane;
    private final ChangeMarkerBar leftWrapper;
    private final JComponent leftToolbar;
    private final BlockSlider rightPane;
    private final JComponent rightToolbar;
    private final ChangeMarkerBar rightWrapper;
    private final BlockSlider bottomPane;
    private final JComponent bottomToolbar;
    private final ChangeMarkerBar bottomWrapper;
    private final ConnectionPanel leftDiff;
    private final ConnectionPanel rightDiff;

    private final PaneGroup mergeModel;

    private final DocumentChangeNotifier updater;

    private final MergeSettings context;
    private final AnnotateModel eventBus;

    /**
     * Last configuration passed to showConfiguration; null until then.
     */
    private ComparisonModel currentConfig;
    /**
     * Mode last applied by setMode, reported to each menu item when it registers.
     */
    private MergeViewMode currentMode;

    public ThreeWayMergeView(JComponent leftToolbar, JComponent rightToolbar, JComponent bottomToolbar,
                             MergeSettings context, FontSettings fixedFontSettings,
                             ColorScheme colorScheme, ToggleOptions options, AnnotateModel eventBus) {

        this.context = context;
        this.eventBus = eventBus;

        ColorSchemeAdapter colorSchemeAdapter = new ColorSchemeAdapter(context, fixedFontSettings, colorScheme);

        leftPane = BlockSlider.create(colorSchemeAdapter, options);
        leftWrapper = new ChangeMarkerBar(leftPane);
        this.leftToolbar = leftToolbar;
        rightPane = BlockSlider.createInScrollPane(colorSchemeAdapter, options);
        rightWrapper = new ChangeMarkerBar(rightPane);
        this.rightToolbar = rightToolbar;
        bottomPane = BlockSlider.createInScrollPane(colorSchemeAdapter, options);
        bottomWrapper = new ChangeMarkerBar(bottomPane);
        this.bottomToolbar = bottomToolbar;

        mergeModel = new PaneGroup(leftPane, rightPane, bottomPane);

        // The boolean differs between the left connection (true) and the right (false); both end
        // at the bottom pane.
        this.leftDiff = new ConnectionPanel(leftPane, bottomPane, true, eventBus);
        this.rightDiff = new ConnectionPanel(rightPane, bottomPane, false, eventBus);

        new CaretScrollSynchronizer(this);
        leftPane.getEditor().initHandlers();
        rightPane.getEditor().initHandlers();
        bottomPane.getEditor().initHandlers();

        // All three scroll panes get the same fixed 250 by 200 size.
        SwingUtils.setFixedSize(leftPane.getScrollPane(), new Dimension(250, 200));
        SwingUtils.setFixedSize(rightPane.getScrollPane(), new Dimension(250, 200));
        SwingUtils.setFixedSize(bottomPane.getScrollPane(), new Dimension(250, 200));

        updater = new DocumentChangeNotifier(this, 250);

        // Runs last because the mode builds its panel from this view, so every pane, wrapper and
        // connection panel must already be set.
        setMode(MergeViewMode.VIEW_ALL);
    }

    public void onChange() {
        leftPane.getEditor().refreshAll();
        rightPane.getEditor().refreshAll();
        bottomPane.getEditor().refreshAll();
        updater.scheduleNow();
    }

    public PaneGroup getLinker() {
        return mergeModel;
    }

    public PairProvider findNode(BlockSlider targetPane, ModelElement absolutePath) {
        MergeSelection path;
        // The element must be a MergeSelection or a MergeSide, and for a side its selection is
        // used; any other type fails the cast.
        if (absolutePath instanceof MergeSelection) {
            path = (MergeSelection) absolutePath;
        } else {
            path = ((MergeSide) absolutePath).getSelection();
        }

        if (null == path) {
            return null;
        }

        SvnDocument document = targetPane.getDocument();

        // For the bottom pane, or any pane other than left and right, the whole selection is
        // searched; the left pane uses its source side and the right pane its target side.
        if ((targetPane != leftPane) && (targetPane != rightPane)) {
            return TreeNodeSearch.findNearest(document, path);
        }

        MergeSide root = (targetPane == leftPane ? path.getSource() : path.getTarget());
        // A selection without the needed side yields null.
        return (null == root ? null : TreeNodeSearch.findNearest(document, root));
    }

    public BlockSlider getLeftPane() {
        return leftPane;
    }

    public EditorContainer getLeftSelection() {
        return leftPane.getEditor();
    }

    public BlockSlider getRightPane() {
        return rightPane;
    }

    public EditorContainer getBottomSelection() {
        return bottomPane.getEditor();
    }

    public JComponent getLeftToolbar() {
        return leftToolbar;
    }

    public BlockSlider getBottomPane() {
        return bottomPane;
    }

    public JComponent getRightToolbar() {
        return rightToolbar;
    }

    public JComponent getContentPanel() {
        return layoutHelper;
    }

    public void setMode(MergeViewMode mode) {
        currentMode = mode;

        layoutHelper.removeAll();
        // The old layout is removed first, so the component holds only the panel of the new mode.
        layoutHelper.addCenter(mode.createPanel(this));
        layoutHelper.revalidate();

        Window window = SwingUtils.getWindow(layoutHelper);
        // The window is null while the panel is not yet shown in one, and the repaint is then
        // skipped.
        if (null != window) {
            window.repaint();
        }

        for (Iterator it = listeners.iterator(); it.hasNext();) {
            LayoutModeMenuItem item = (LayoutModeMenuItem) it.next();
            item.updateSelection(mode);
        }
    }

    public JScrollPane getLeftScrollPane() {
        return leftPane.getScrollPane();
    }

    public AnnotateModel getEventBus() {
        return eventBus;
    }

    public JComponent getRightWrapper() {
        return rightWrapper;
    }

    public JComponent getLeftWrapper() {
        return leftWrapper;
    }

    public JComponent getBottomToolbar() {
        return bottomToolbar;
    }

    public JComponent getRightScrollPane() {
        return rightPane.getScrollPane();
    }

    public JComponent getBottomScrollPane() {
        return bottomPane.getScrollPane();
    }

    public JComponent getBottomWrapper() {
        return bottomWrapper;
    }

    public JComponent getLeftDiff() {
        return leftDiff;
    }

    public JComponent getRightDiff() {
        return rightDiff;
    }

    public void showConfiguration(ComparisonModel config, ItemsListener callback, Runnable onFinished) {
        // Must be called on the Swing event thread.
        EdtCheck.assertEdt();

        leftPane.setDocument(config.getFirstRevision());
        rightPane.setDocument(config.getSecondRevision());
        bottomPane.setDocument(config.getThirdRevision());

        this.currentConfig = config;

        // The documents are set before the loader is handed over, and onFinished is wrapped
        // together with the pane group in an OnceRunnable.
        updater.setTarget(new BackgroundLoader(config, callback, context,
                new OnceRunnable(mergeModel, onFinished)));
    }

    public void addListener(LayoutModeMenuItem menuItem) {
        Guard.requireNonNull(menuItem);

        listeners.add(menuItem);

        // A new item is synced with the current mode straight away instead of waiting for the next
        // setMode.
        menuItem.updateSelection(currentMode);
    }

    public PairProvider resolveSource(BlockSlider pane, Revision revision) {
        return findNode(pane, (ModelElement) revision);
    }

    public EditorContainer getLeftEditor() {
        return getLeftSelection();
    }

    public EditorContainer getRightEditor() {
        // Returns the bottom pane's editor, the same object as getBottomSelection.
        return getBottomSelection();
    }

    public BlockSlider getCenterSlider() {
        return getBottomPane();
    }

    public BlockSlider getSideSlider() {
        return getLeftPane();
    }
}
