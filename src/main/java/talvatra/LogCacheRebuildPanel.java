/*
 * Builds a dialog panel for choosing a log cache to rebuild, the revision to start from, and
 * whether to include merge info. The constructor binds the revision field to the 'Starting with'
 * range item, and the merge-info check box and its help text to the 'All' item. validateInput,
 * which doWork also runs, rejects a missing cache or a start revision above the cache's latest
 * one. The getters then expose the choices. When the cache list or selection changes, or the panel
 * is shown, refreshInfo sets the check box from the chosen cache's staleness.
 */
package talvatra;

import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;

final class LogCacheRebuildPanel extends AbstractPanel2 {
    private static final Logger2 rebuildKey = LoggerFactory2.getLogger("talvatra.logcache.rebuild");

    /**
     * validateInput and getStartRevision compare these items by identity to tell which range is
     * chosen.
     */
    private static final Named allItem = new RuleFilter("All");
    private static final Named startingItem = new RuleFilter("Starting with");

    private final ModeSelector cacheCombo;
    private final ActionButton rangeCombo;
    private final IntegerRangeField revisionField;
    private final CheckBox logField;
    private final JComponent scrollPane;
    private final ActionSource context;

    public LogCacheRebuildPanel(ActionSource actionSource) {
        super(new ModelWrapper(actionSource));

        context = actionSource;

        cacheCombo = new ModeSelector(LogCacheTexts.getCacheLabel());
        cacheCombo.initialize();
        cacheCombo.addListener(new LogCacheRebuildListener(this));

        rangeCombo = ActionButton.create(LogCacheTexts.getRevisionsLabel());
        rangeCombo.addItem(allItem);
        rangeCombo.addItem(startingItem);

        // Accepts 0 up to Integer.MAX_VALUE, and the field's name reuses the 'Starting with' text.
        revisionField = IntegerRangeField.create(startingItem.getName(), 0, Integer.MAX_VALUE);
        Binder.bindCollection(rangeCombo, startingItem, new Toggle2[]{Binder.ofFlag(revisionField.getModel())});
        logField = new CheckBox(LogCacheTexts.getIncludeMergeInfoLabel());

        scrollPane = ImageFactory.createWrappedText(LogCacheTexts.getIncludeMergeInfoHelp(), IconSet.getSmallSystemFont(), 400);

        setTitle(LogCacheTexts.getLocalizedRebuildTitle());

        Binder.bindCollection(rangeCombo, allItem, new Toggle2[]{Binder.ofFlag(logField, false), Binder.ofComponent(scrollPane)});
    }

    protected void validateInput() throws ItemException {
        ResourceDescriptor info = (ResourceDescriptor) cacheCombo.getSelectedItem();
        if (info == null) {
            throw new ItemException(cacheCombo, "Please select a cache to rebuild.");
        }

        // With 'All' chosen no revision check is needed, since getStartRevision then returns 0.
        if (rangeCombo.getSelectedItem() == allItem) {
            return;
        }

        int startFrom = revisionField.getValue();
        long latestKnown;
        try {
            // the calls below can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // Reads the latest revision through node, validator and cache. An IOException from
            // this chain becomes an ItemException on the revision editor that carries its message.
            latestKnown = info.getNode().getCache().getCache().getLatestRevision();
        } catch (IOException x) {
            throw new ItemException(revisionField.getEditor(), x.getMessage());
        }

        // Example: with a latest revision of 120, a start of 120 passes but 121 is rejected.
        if (startFrom > latestKnown) {
            throw new ItemException(revisionField.getEditor(), "Please select a revision lower than the latest known revision " + latestKnown + ".");
        }
    }

    /**
     * Does no work beyond validation, and a failing check propagates as an ItemException.
     */
    protected void doWork() throws ItemException {
        validateInput();
    }

    protected JComponent createPanel() {
        MnemonicAssigner group = MnemonicAssigner.create();
        group.addEditor(cacheCombo);
        group.addEditor(rangeCombo);
        group.addEditor(logField);
        group.finish();

        // Columns 0 and 2 hold content, with minor gaps at 1 and 3 and a resizing column at 4.
        // Rows 0, 2, 4, 6, 8 and 10 hold content, separated by related gaps, except for the
        // section gap at row 3 between the help text and the cache selector.
        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextColumnIndex();
        builder.nextMinorColumnIndex();
        builder.nextResizeColumnIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();

        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();
        builder.nextRelatedRowIndex();
        builder.nextRowIndex();

        builder.add(ImageFactory.createWrappedText(LogCacheTexts.getRebuildPrompt(), IconSet.getSystemFont(), 400), 0, 0, 1, 5);
        builder.add(ImageFactory.createWrappedText(LogCacheTexts.getRebuildHelp(), IconSet.getSmallSystemFont(), 400), 2, 0, 1, 5);

        builder.add(cacheCombo, 4, 0, 1, 3);

        builder.add(rangeCombo, 6, 0);
        builder.add(revisionField.getEditor().getComponent(), 6, 4, 1, 1, true, true, true, false);
        builder.add(logField.getComponent(), 8, 0, 1, 5, true, true, true, false);

        builder.add(FormLayoutBuilder.componentRow(scrollPane), 10, 0, 1, 5);

        return builder.getContainer();
    }

    protected void onShow() {
        super.onShow();
        refreshInfo();
    }

    /**
     * Each change to the cache list or selection re-runs refreshInfo, so the merge-info box
     * follows the new cache.
     */
    public void setCaches(List list) {
        cacheCombo.setItems(list);
        refreshInfo();
    }

    public void setSelectedCache(ResourceDescriptor selectedCache) {
        cacheCombo.setSelectedItem(selectedCache);
        refreshInfo();
    }

    public ResourceDescriptor getSelectedCache() {
        return (ResourceDescriptor) cacheCombo.getSelectedItem();
    }

    /**
     * Example: 'All' gives 0 whatever the field holds, while 'Starting with' gives the field's
     * getValueOrZero result.
     */
    public long getStartRevision() {
        return (rangeCombo.getSelectedItem() == allItem) ? 0 : revisionField.getValueOrZero();
    }

    public boolean isCheckboxSelected() {
        return logField.isSelected();
    }

    /**
     * Does nothing when no cache is selected. Otherwise it ticks the merge-info box exactly when
     * the cache's validator reports it stale. A read failure is reported under the rebuild logger
     * key instead of being thrown.
     */
    private void refreshInfo() {
        ResourceDescriptor info = (ResourceDescriptor) cacheCombo.getSelectedItem();
        if (info == null) {
            return;
        }

        CacheValidator validator = info.getNode().getCache();
        try {
            // the call below can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            logField.setSelected(validator.isStale());
        } catch (IOException x) {
            ErrorReporter2.report(x, context, rebuildKey);
        }
    }

    /**
     * Gives static access to the private refreshInfo.
     */
    static void refreshInfoOf(LogCacheRebuildPanel logCacheRebuild) {
        logCacheRebuild.refreshInfo();
    }
}
