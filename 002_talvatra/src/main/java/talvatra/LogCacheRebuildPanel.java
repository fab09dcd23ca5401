package talvatra;

import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;

final class LogCacheRebuildPanel extends AbstractPanel2 {
    /**
     * Logger key under which read errors of a cache are reported.
     */
    private static final Logger2 rebuildKey = LoggerFactory2.lookupService("talvatra.logcache.rebuild");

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
        cacheCombo.addListener(new CacheSelectionListener(this));

        rangeCombo = ActionButton.create(LogCacheTexts.getRevisionsLabel());
        rangeCombo.addItem(allItem);
        rangeCombo.addItem(startingItem);

        // Any revision from 0 up is allowed; checking against the cache's latest revision happens
        // in validateInput.
        revisionField = IntegerRangeField.create(startingItem.getName(), 0, Integer.MAX_VALUE);
        // The revision field is enabled only while the starting-with range is chosen.
        Binder.bind(rangeCombo, startingItem, new Toggle2[]{Binder.bind(revisionField.getEditor())});
        logField = new CheckBox(LogCacheTexts.getIncludeMergeInfoLabel());

        scrollPane = ImageFactory.createComponent(LogCacheTexts.getIncludeMergeInfoHelp(), IconSet.getTextStyle(), 400);

        setTitle(LogCacheTexts.getLocalizedRebuildTitle());

        // With the all range the option check box and its text are bound to the all item, the
        // check box turned off when it does not apply.
        Binder.bind(rangeCombo, allItem, new Toggle2[]{Binder.bind(logField, false), Binder.bind(scrollPane)});
    }

    /**
     * A cache must be chosen; for a starting-with range the start may not be above the cache's
     * latest known revision.
     */
    protected void validateInput() throws ItemException {
        CachedLogInfo info = (CachedLogInfo) cacheCombo.getSelectedValue();
        if (info == null) {
            throw new ItemException(cacheCombo, "Please select a cache to rebuild.");
        }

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
            latestKnown = info.getHandle().getValidator().getState().getLatestRevision();
        } catch (IOException x) {
            throw new ItemException(revisionField.getEditor(), x.getMessage());
        }

        // Equal is allowed: starting at latest revision 120 with 120 passes, 121 fails.
        if (startFrom > latestKnown) {
            throw new ItemException(revisionField.getEditor(), "Please select a revision lower than the latest known revision " + latestKnown + ".");
        }
    }

    protected JComponent createPanel() {
        MnemonicAssigner group = MnemonicAssigner.create();
        group.addItem(cacheCombo);
        group.addButton(rangeCombo);
        group.addButton(logField);
        group.finish();

        FormLayoutBuilder builder = new FormLayoutBuilder();
        builder.appendColumn();
        builder.appendGrowingColumn();
        builder.appendColumn();
        builder.appendGrowingColumn();
        builder.appendRow();
        builder.appendRowGap();
        builder.appendColumnGap();
        builder.appendRowGap();
        builder.appendGrowingRow();
        builder.appendRowGap();
        builder.appendColumnGap();

        builder.appendRowGap();
        builder.appendColumnGap();
        builder.appendRowGap();
        builder.appendColumnGap();
        builder.appendRowGap();

        builder.add(ImageFactory.createComponent(LogCacheTexts.getRebuildPrompt(), IconSet.getLabelStyle(), 400), 0, 0, 1, 5);
        builder.add(ImageFactory.createComponent(LogCacheTexts.getRebuildHelp(), IconSet.getTextStyle(), 400), 2, 0, 1, 5);

        builder.add(cacheCombo, 4, 0, 1, 3);

        builder.add(rangeCombo, 6, 0);
        builder.add(revisionField.getEditor().getComponent(), 6, 4, 1, 1, true, true, true, false);
        builder.add(logField.getComponent(), 8, 0, 1, 5, true, true, true, false);

        builder.add(FormLayoutBuilder.wrap(scrollPane), 10, 0, 1, 5);

        return builder.getContainer();
    }

    protected void onShow() {
        super.onShow();
        refreshInfo();
    }

    public void setCaches(List list) {
        cacheCombo.setItems(list);
        refreshInfo();
    }

    public void setSelectedCache(CachedLogInfo selectedCache) {
        cacheCombo.setSelectedItem(selectedCache);
        refreshInfo();
    }

    public CachedLogInfo getSelectedCache() {
        return (CachedLogInfo) cacheCombo.getSelectedValue();
    }

    public long getStartRevision() {
        // The all range starts at revision 0; an empty field also counts as 0.
        return (rangeCombo.getSelectedItem() == allItem) ? 0 : revisionField.getValueOrZero();
    }

    public boolean isCheckboxSelected() {
        return logField.isSelected();
    }

    /**
     * Shows the selected cache's summary; does nothing without a selection, and a read error is
     * reported rather than thrown.
     */
    private void refreshInfo() {
        CachedLogInfo info = (CachedLogInfo) cacheCombo.getSelectedValue();
        if (info == null) {
            return;
        }

        CacheValidator validator = info.getHandle().getValidator();
        try {
            // the call below can throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            logField.setText(validator.getSummary());
        } catch (IOException x) {
            ErrorReporter2.report(x, context, rebuildKey);
        }
    }

    static void refreshInfoOf(LogCacheRebuildPanel logCacheRebuild) {
        logCacheRebuild.refreshInfo();
    }
}
