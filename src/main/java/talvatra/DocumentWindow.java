package talvatra;

import java.io.Reader;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * Conflict window showing three texts of a file. The action layout is created in onOpen, so the
 * menu bar, the toolbar, onSave, onClose and layoutOf need onOpen to have run first.
 */
public class DocumentWindow extends AbstractFrameContent implements
        BooleanListener {
    private final PromptField listeners;
    private final StringMatcher pool;
    private final EnabledListener commitHandler;
    private final ThreeWayMergeView mainModel;
    private final RevisionFilterSource lockModel;
    private final String displayName;
    private final TruncatingLabel leftList;
    private final TruncatingLabel rightList;
    private final TruncatingLabel bottomList;
    private final ConflictColorSettings treeModel;
    private final Resolver settings;
    private final ChangeAcceptor windowOwner;
    private final MergeSettings theme;
    private ConflictSolverActions layout;
    private final MenuItemConsumer clipboard;

    public DocumentWindow(String paramConflictFileCompareWindow, ServiceRegistry paramConflictResolverContext,
            Resolver paramConflictFileResolverActions, ChangeAcceptor paramReloadableWindow) {
        this.listeners = new PromptField(StatusText.getText());

        this.settings = paramConflictFileResolverActions;
        this.windowOwner = paramReloadableWindow;
        this.theme = MergeSettings.copy(paramConflictResolverContext
                .getLogger());
        this.pool = paramConflictResolverContext.getConfig();
        this.commitHandler = paramConflictResolverContext.getFileAccess();
        this.treeModel = paramConflictResolverContext.getPathResolver();
        this.leftList = new EllipsisLabel();
        this.rightList = new EllipsisLabel();
        this.bottomList = new EllipsisLabel();

        this.mainModel = new ThreeWayMergeView(this.leftList, this.rightList, this.bottomList, this.theme,
                paramConflictResolverContext.getUserStore(),
                paramConflictResolverContext.getPathResolver(),
                paramConflictResolverContext.getEventBus(),
                paramConflictResolverContext.getPathFilter());
        this.lockModel = new RevisionFilterSource(this.mainModel);
        this.clipboard = paramConflictResolverContext.getFileLocks();

        this.displayName = paramConflictFileCompareWindow;

        // onChanged returns early until a controller exists, so this call sets no title.
        onChanged(false);
    }

    protected JComponent createContent() {
        FormLayoutBuilder localFormLayoutBuilder = new FormLayoutBuilder();
        localFormLayoutBuilder.nextResizeColumnIndex();
        localFormLayoutBuilder.nextResizeRowIndex();
        localFormLayoutBuilder.nextRelatedRowIndex();
        localFormLayoutBuilder.nextRowIndex();

        localFormLayoutBuilder.add(this.mainModel.getContentPanel(), 0, 0);
        localFormLayoutBuilder.add(this.listeners.getComponent(), 2, 0);

        return localFormLayoutBuilder.build();
    }

    protected JMenuBar createMenuBar() {
        return this.layout.createMenuBar(getDialog());
    }

    public JComponent createToolBar() {
        return this.layout.createToolPanel();
    }

    public void onChanged(boolean paramBoolean) {
        if (!hasController()) {
            return;
        }

        updateTitle(paramBoolean, getDialog());
    }

    protected void onSave() throws CancelException {
        boolean bool = this.lockModel.hasEntries();
        // Leftover conflicts need confirmation. Refusing this or the save dialog throws
        // CancelException, which abandons the close.
        if ((bool)
                && (!MessageDialogs.confirm(
                        ConflictSolverTexts.unresolvedConflictsTitle(),
                        ConflictSolverTexts.closeConfirmText(),
                        ConflictSolverTexts.unresolvedConflictsText(),
                        Messages.getClose(), false, getDisplayer()))) {
            throw new CancelException();
        }

        SaveAction localSaveAction = this.layout.getSolverController();
        if (!localSaveAction.confirmClose()) {
            throw new CancelException();
        }

        // Computed before super.onSave. It is 1 only when saving is possible and nothing is left
        // unsaved, and only then is the file-access object told whether conflicts remained.
        int i = (localSaveAction.canSave()) && (!localSaveAction.isDirty()) ? 1 : 0;

        super.onSave();

        if (i != 0)
            this.commitHandler.onEnabledChanged(bool);
    }

    /**
     * The title is set and the actions are built before super.onOpen runs.
     */
    protected void onOpen() {
        BaseFrame localFrame = getDialog();
        this.listeners.registerWith(localFrame);

        updateTitle(false, localFrame);

        this.layout = new ConflictSolverActions(this.mainModel, getDisplayer(),
                this.windowOwner, this.theme, this, this.lockModel, localFrame,
                this.clipboard, this.settings);
        this.layout.register();

        super.onOpen();
    }

    /**
     * super.onClose runs before the layout's left action is taken.
     */
    protected void onClose() {
        super.onClose();
        this.layout.unregister();
    }

    public void loadFrom(ConflictPanelModel paramConflictFileResolverModel, ResourceVisitor paramDiffFileHandler) {
        // The ancestor buffer exists only when the model has an ancestor file. The third flag is
        // true only when a handler is given.
        ComparisonModel localComparisonModel = new ComparisonModel(false, false, paramDiffFileHandler != null, true, true,
                true, new CharBufferList(), new CharBufferList(),
                new CharBufferList(),
                paramConflictFileResolverModel.getAncestorFile() != null ? new CharBufferList() : null, this.treeModel);

        Reader localReader1 = paramConflictFileResolverModel.openBaseReader();
        Reader localReader2 = paramConflictFileResolverModel.openMineReader();
        Reader localReader3 = paramConflictFileResolverModel.openTheirsReader();

        // Buffers are reset before any text is read into them.
        localComparisonModel.getFirstRevision().getRoot().clearChildren();
        localComparisonModel.getFirstListener().clear();
        localComparisonModel.getSecondRevision().getRoot().clearChildren();
        localComparisonModel.getSecondListener().clear();
        localComparisonModel.getThirdRevision().getRoot().clearChildren();
        localComparisonModel.getThirdListener().clear();

        MergeSide localFirstBuffer = new MergeSide(localComparisonModel.getFirstListener(), ItemStatus.EQUAL);
        MergeSide localSecondBuffer = new MergeSide(localComparisonModel.getSecondListener(), ItemStatus.EQUAL);
        MergeSelection localStatusFile = new MergeSelection(localComparisonModel.getThirdListener(), ItemStatus.EQUAL);
        // Both side buffers feed the third text, which also takes them as its endpoints, so it
        // stays linked to both sides.
        localFirstBuffer.attach(localStatusFile);
        localSecondBuffer.attach(localStatusFile);

        localStatusFile.setEndpoints(localFirstBuffer, localSecondBuffer);

        new TextLineReader(localComparisonModel.getFirstRevision(), localFirstBuffer)
                .readFrom(localReader1);
        new TextLineReader(localComparisonModel.getSecondRevision(), localSecondBuffer)
                .readFrom(localReader2);
        new TextLineReader(localComparisonModel.getThirdRevision(), localStatusFile).readFrom(localReader3);
        readInto(paramConflictFileResolverModel, localComparisonModel.getExtra());

        // Label updates are handed to the EDT through EdtCheck.runOnEdt.
        EdtCheck.runOnEdt(new UpdateLabelsTask(this,
                paramConflictFileResolverModel, localComparisonModel, paramDiffFileHandler));
    }

    protected final void refreshModels() {
        this.mainModel.onChange();
    }

    /**
     * A changed window gets a star prefix, e.g. "a.txt" becomes "*a.txt".
     */
    private void updateTitle(boolean paramBoolean, BaseFrame localFrame) {
        localFrame.setTitle(paramBoolean ? '*' + this.displayName
                : this.displayName);
        localFrame.setWindowModified(paramBoolean);
    }

    /**
     * Without an ancestor reader, the ancestor lines are left untouched.
     */
    private static void readInto(ConflictPanelModel paramConflictResolverModel, ListAccumulator paramEditableLines) {
        Reader localReader = paramConflictResolverModel.openAncestorReader();
        if (localReader == null) {
            return;
        }

        new LineWriter(paramEditableLines).readLines(localReader);
    }

    /**
     * Static accessors giving package code the private fields. layoutOf returns null before
     * onOpen.
     */
    static TruncatingLabel leftListOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.leftList;
    }

    static StringMatcher poolOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.pool;
    }

    static RevisionFilterSource commitHandlerOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.lockModel;
    }

    static ThreeWayMergeView mainModelOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.mainModel;
    }

    static ConflictSolverActions layoutOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.layout;
    }

    static TruncatingLabel bottomListOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.bottomList;
    }

    static TruncatingLabel rightListOf(DocumentWindow paramDocumentWindow) {
        return paramDocumentWindow.rightList;
    }
}
