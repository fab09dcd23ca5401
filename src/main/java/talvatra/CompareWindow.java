/*
 * Builds a merge-preview tool window with a working-copy tree on the left and its table on the
 * right, in a split pane. open checks the license, builds the window, selects the event handler's
 * context in the tree and shows it at the context's stored bounds. onOpen creates and registers
 * the DryMergeActions controller, which then supplies the menu bar, toolbar and right-pane
 * toolbar; onClose unregisters it. The tree, its selection listener and the controller are shared
 * with same-package code through the static accessors.
 */
package talvatra;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;

/**
 * Two-pane window for a merge preview of a working copy.
 */
final class CompareWindow extends AbstractToolPanel {

    private final SelectionFocusListener tabbedPane;

    private final CommandHandler aciRoot;

    private final ModelSource model;
    private final MergeInfo settings;

    private final CommandQueueController frame;
    private final ContextProvider context;
    private final ServiceLocator listener;

    private final FlagChange tree;

    private final Options options;
    private final String title;

    /**
     * Null until onOpen assigns it; it is not cleared by onClose.
     */
    private DryMergeActions controller;

    public static void open(SvnEventHandler eventHandler, CommandHandler aciRoot, String title, ModelSource model, MergeInfo settings, CommandQueueController frame, ContextProvider context, ServiceLocator listener, Options options) {
        // Opening requires a valid license.
        Guard.checkCondition(License.getCurrent().isValid());

        final CompareWindow window = new CompareWindow(aciRoot, title, model, settings, frame, context, listener, options);
        // The selection is made before the window is shown, so it opens with the handler's context
        // already selected.
        window.tree.select(eventHandler.getContext());

        show(window, context.getWindowBounds().toBounds(), options);
    }

    private CompareWindow(CommandHandler aciRoot, String title, ModelSource model, MergeInfo settings, CommandQueueController frame, ContextProvider context, ServiceLocator listener, Options options) {
        super(frame, false);

        this.aciRoot = aciRoot;

        this.model = model;
        this.settings = settings;

        this.frame = frame;
        this.context = context;
        this.listener = listener;

        this.options = options;

        // The tree shows paths relative to the working copy root.
        this.tree = createTree(model.getProject().getRoot().getPath());
        this.title = MergeTexts.getMergePreviewTitle(title);
        // The listener wraps the same tree, is enabled here, and is handed to the controller in
        // onOpen.
        this.tabbedPane = new SelectionFocusListener(this.tree);
        this.tabbedPane.setEnabledState(true);

        // A double click on a row of the tree's table runs this window's default action.
        DoubleClickListener.install(this.tree.getTable(), new DefaultActionDispatcher(this));
    }

    /**
     * Uses the controller, so it must run after onOpen has created it.
     */
    protected JComponent createContent2() {
        // Both collapsible panels share this one list model.
        final FlatItemList flatModel = new FlatItemList();

        final CollapsiblePanel left = new CollapsiblePanel(CompareWindowTexts.getLeftTitle(), null, this.tree.getTreeScrollPane(), flatModel);
        final CollapsiblePanel right = new CollapsiblePanel(CompareWindowTexts.getRightTitle(), this.controller.getRightToolBar(), this.tree.getTableScrollPane(), flatModel);

        final JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        // Resize weight 0 gives extra width to the right pane.
        pane.setResizeWeight(0);
        return pane;
    }

    /**
     * Visibility changes are ignored.
     */
    protected void setActive(boolean visible) {
    }

    public JMenuBar createMenuBar() {
        // The menu bar is built for this window's own dialog frame.
        return this.controller.createMenuBar(getDialog());
    }

    public JComponent createToolBar() {
        return this.controller.createDryMergeMenu();
    }

    /**
     * The controller exists only from here until onClose; menu and toolbar calls before that would
     * fail. It is created before super.onOpen.
     */
    protected void onOpen() {
        final BaseFrame frame = getDialog();
        frame.setTitle(this.title);

        this.controller = new DryMergeActions(this.aciRoot, this.model, this.settings, this.frame, this.context, this.listener, this.tabbedPane, this.tree, this, frame, this.options);
        this.controller.register();

        super.onOpen();
    }

    protected void onClose() {
        // Unregistering comes before super.onClose, the reverse of the order in onOpen.
        this.controller.unregister();

        super.onClose();
    }

    private static FlagChange createTree(String workingCopyRoot) {
        // The style supplies both the last sorter and the tree's controller.
        final ViewContext5 style = RelativeDirectoryNode.createDefault();
        final SortedListProvider model = new SortedListProvider(
                new NameLabelProvider(),
                new ChildrenProvider());

        // Sorters are applied in this order, with the style comparator last.
        final List/*ID*/ sorters = new ArrayList();
        sorters.add(new IconRenderer());
        sorters.add(new ResourceNodeComparator());
        sorters.add(new FileNodeSorter());
        sorters.add(new NodeNameComparator());
        sorters.add(style.getViewModel());

        // Status icons are resolved against the working copy root; the two label slots get
        // separate NameLabelProvider instances.
        return new FlagChange(sorters, new StatusIconProvider(workingCopyRoot), style.getController(), model, new NameLabelProvider(), new NameLabelProvider());

    }

    static SelectionFocusListener getTabbedPane(CompareWindow compareWindow) {
        return compareWindow.tabbedPane;
    }

    /**
     * Returns null if called before onOpen has run.
     */
    static DryMergeActions getController(CompareWindow compareWindow) {
        return compareWindow.controller;
    }

}
