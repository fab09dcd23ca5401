/*
 * Dialog panel with two tabs of log options. The first tab holds a revision range picker with
 * stop-on-copy and merged-revisions toggles; the second holds a cache-mode chooser and a head-log
 * toggle. onShow loads the controls from the repository model's LogSettings each time the panel
 * appears, and doWork runs the range picker to check its input. buildResult reads the controls
 * back, stores them in the same settings and returns them as WorkingCopyOptions. setSource points
 * the picker's selection context at a new source.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class LogOptionsPanel extends AbstractPanel2 implements ChangeSetListener {
    private final FlatItemList options = new FlatItemList();

    private final Cache2 context;
    private final TreeSelectionContext fileSource;
    private final RevisionPicker fileTable;
    private final CheckBox recursiveToggle;
    private final CheckBox unchangedToggle;
    private final ActionButton filterModel;
    private final CheckBox optionToggle;
    private final JTabbedPane tabbedPane;


    /**
     * The head-log toggle is enabled only when advanced is true, and that state decides whether
     * onShow and buildResult touch its stored value. The picker starts from empty LogRangeSettings
     * until onShow loads the saved ones.
     */
    public LogOptionsPanel(Cache2 w, ViewContext2 defaultValues, ModelListener selection, boolean advanced, ActionSource parent) {
        super(new ModelWrapper(parent));
        this.context = w;
        this.fileSource = new TreeSelectionContext(defaultValues);
        this.fileTable = new RevisionPicker(true, this.fileSource, defaultValues, selection, parent);
        this.recursiveToggle = new CheckBox(LogOptionTexts.getStopOnCopyLabel());
        this.unchangedToggle = new CheckBox(LogOptionTexts.getMergedLabel());
        this.filterModel = createPanelModel(this.options);
        this.optionToggle = new CheckBox(LogOptionTexts.getHeadLogLabel());
        this.tabbedPane = new JTabbedPane();

        this.tabbedPane.add(LogOptionTexts.getConfigurationLabel(), this.createFilesPanel());
        this.tabbedPane.add(LogOptionTexts.getAdvancedLabel(), this.createOptionsPanel());

        this.optionToggle.setEnabledState(advanced);
        this.setTitle(LogOptionTexts.getLogLabel());
        this.fileTable.applySettings(new LogRangeSettings(), null);
        this.initialize();
    }

    /**
     * Builds the cache-mode chooser with three values, in the order update, as is, disabled. It is
     * static and takes the FlatItemList as a parameter, so it needs no panel instance.
     */
    public static ActionButton createPanelModel(FlatItemList layout) {
        ActionButton model = ActionButton.create(LogOptionTexts.getLogCacheLabel(), layout);
        model.addValue(CacheMode.CACHE_UPDATE);
        model.addValue(CacheMode.CACHE_AS_IS);
        model.addValue(CacheMode.DISABLE_CACHE);
        return model;
    }

    protected JComponent createPanel() {
        return this.tabbedPane;
    }

    /**
     * Builds a revision spec from fresh settings only so that its ItemException reaches the
     * caller; the built spec itself is discarded.
     */
    protected void doWork() throws ItemException {
        this.fileTable.buildRevisionSpec(null, -1L, new LogRangeSettings());
    }

    public void onTargetChanged(ChangeEvent2 event) {
    }

    protected void onShow() {
        super.onShow();
        LogSettings settings = this.context.getRepositoryModelLog();
        this.recursiveToggle.setSelected2(settings.isStopOnCopy());
        this.unchangedToggle.setSelected2(settings.isIncludeMergedRevisions());
        // The cache mode is not kept in settings, so every show resets it to update.
        this.filterModel.select((Object) CacheMode.CACHE_UPDATE);
        // A disabled head-log toggle is shown unticked instead of with the stored value.
        if (this.optionToggle.isEnabled()) {
            this.optionToggle.setSelected2(settings.isLogHead());
        } else {
            this.optionToggle.setSelected2(false);
        }
        this.fileTable.applySettings(settings.getStartSettings(), null);
        this.tabbedPane.setSelectedIndex(0);
    }


    public void setSource(Handler3 source) {
        this.fileSource.setSelection(source);
    }

    /**
     * Stop-on-copy is read from recursiveToggle and merged revisions from unchangedToggle. The
     * stored head-log flag changes only while the toggle is enabled, but the returned options
     * always carry the toggle's current state. An ItemException from the picker becomes an
     * UnexpectedStateException.
     */
    public WorkingCopyOptions buildResult() {
        try {
            LogSettings settings = this.context.getRepositoryModelLog();
            Annotations revisionSpec = this.fileTable.buildRevisionSpec(null, -1L, settings.getStartSettings());
            boolean stopOnCopy = this.recursiveToggle.isSelected4();
            boolean includeMergedRevisions = this.unchangedToggle.isSelected4();
            CacheMode useCache = (CacheMode) this.filterModel.getValue();
            boolean logHeadOnly = this.optionToggle.isSelected4();
            settings.setStopOnCopy(stopOnCopy);
            settings.setIncludeMergedRevisions(includeMergedRevisions);
            if (this.optionToggle.isEnabled()) {
                settings.setLogHead(logHeadOnly);
            }

            return new WorkingCopyOptions(revisionSpec, stopOnCopy, includeMergedRevisions, useCache, logHeadOnly);
        } catch (ItemException e) {
            throw new UnexpectedStateException();
        }
    }


    /**
     * The picker and both toggles share one mnemonic group, which is finished before layout. The
     * track calls declare the grid that the later add and addComponent indices refer to, so
     * reordering them moves the components.
     */
    private JComponent createFilesPanel() {
        MnemonicAssigner group = MnemonicAssigner.createAutoApply();
        JComponent panel = this.fileTable.buildComponent(group);
        group.addButton(this.recursiveToggle);
        group.addButton(this.unchangedToggle);
        group.finish();
        FormLayoutBuilder section = new FormLayoutBuilder();


        section.nextWideColumnIndex();
        section.nextColumnIndex();
        section.nextRelatedRowIndex();
        section.nextRowIndex();
        section.nextRelatedRowIndex();
        section.nextRowIndex();
        section.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        section.nextRowIndex();
        section.nextRelatedRowIndex();
        section.nextRowIndex();
        section.add(ImageFactory.createWrappedText(LogOptionTexts.getRangeHelp(), IconSet.getSystemFont(), 300), 1, 0, 1, 2);
        section.addComponent(panel, 3, 1);
        section.addComponent(this.recursiveToggle.getComponent(), 5, 0, 1, 2, true, true, true, false);
        section.addComponent(this.unchangedToggle.getComponent(), 7, 0, 1, 2, true, true, true, false);
        return section.getContainer();
    }

    /**
     * The chooser and the head-log toggle share one mnemonic group, which, unlike the one in
     * createFilesPanel, is not finished here.
     */
    private JComponent createOptionsPanel() {
        MnemonicAssigner group = MnemonicAssigner.createAutoApply();
        this.filterModel.addTo(group);
        group.addButton(this.optionToggle);
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextSectionColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.rowAt(0, this.options);
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.rowAt(0, this.options);
        builder.addComponent(this.filterModel, 0, 0, 2, 3);

        builder.addComponent(this.optionToggle.getComponent(), 3, 0, 1, 5, true, true, true, false);

        return builder.getContainer();
    }
}
