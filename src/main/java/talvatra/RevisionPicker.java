/*
 * Revision range chooser for a log. Radio buttons pick one of: HEAD; a count of days, weeks or
 * months; a revision count (only when built with two); a date; or an explicit revision. Only the
 * editor of the selected radio is enabled. applySettings loads stored LogRangeSettings into the
 * widgets. buildRevisionSpec validates the chosen option, records it in the settings and returns
 * the matching resolver. buildComponent lays the controls out in one of two grids, depending on
 * whether the revision-count option exists.
 */
package talvatra;

import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;

public final class RevisionPicker implements ChangeSetListener {
    /**
     * Units offered for the count field. setDayCount shows a stored day total in the largest of
     * these units that divides it evenly.
     */
    private static final DayCountItem dayOption = new DayCountItem(RevisionTexts.dayUnit(), 1, null);
    private static final DayCountItem weekOption = new DayCountItem(RevisionTexts.weekUnit(), 7, null);
    /**
     * A month is counted as 30 days, both when setDayCount splits a total and when
     * buildRevisionSpec multiplies it back.
     */
    private static final DayCountItem monthOption = new DayCountItem(RevisionTexts.monthUnit(), 30, null);

    private final DateTimeChooser dateModel = new DateTimeChooser();
    private final RadioButtonOption headRadio;
    /**
     * Holds the revision count and accepts 1 to 99999. It is null unless the picker was
     * constructed with two.
     */
    private final IntegerRangeField dayCountField;
    private final RadioButtonOption dayRadio;
    /**
     * Radio for the revision-count option. It is null exactly when dayCountField is null, so one
     * null check covers both.
     */
    private final RadioButtonOption dateRadio;
    /**
     * Number of units for the time option, limited to 1 to 99.
     */
    private final IntegerRangeField dayCountModel = IntegerRangeField.create(RevisionTexts.countLabel(), 1, 99);
    /**
     * Unit chooser whose selected item's days are multiplied by dayCountModel's value.
     */
    private final ModeSelector dayComboModel = new ModeSelector(RevisionTexts.unitLabel());
    private final RadioButtonOption revisionRadio;
    private final RadioButtonOption revisionSpecRadio;
    private final NullableLongEditor revisionField;

    public RevisionPicker(boolean two, RepositoryContext3 repositoryContext, ViewContext2 viewContext, ModelListener modelListener, final ActionSource changeListener) {
        dayComboModel.addItem(dayOption);
        dayComboModel.addItem(weekOption);
        dayComboModel.addItem(monthOption);
        this.revisionField = NullableLongEditor.create(RevisionTexts.revisionLabel(), RevisionLogBrowser.create(repositoryContext, viewContext, modelListener, changeListener, null));
        dayCountField = two ? IntegerRangeField.create(RevisionTexts.revisionSpecLabel(), 1, 99999) : null;
        // Every radio is created with this one button group.
        final ButtonGroup buttonGroup = new ButtonGroup();
        this.headRadio = new RadioButtonOption(RevisionTexts.headLabel(), buttonGroup);
        this.dayRadio = new RadioButtonOption(FormLabel.withColon(RevisionTexts.countLabel()), buttonGroup);
        this.dateRadio = two ? new RadioButtonOption(RevisionTexts.revisionSpecLabel(), buttonGroup) : null;
        this.revisionRadio = new RadioButtonOption(FormLabel.withColon(RevisionTexts.dateLabel()), buttonGroup);
        this.revisionSpecRadio = new RadioButtonOption(FormLabel.withColon(RevisionTexts.revisionLabel()), buttonGroup);
        // The day option starts selected, with its count editor focused. The 14-day default is
        // shown as 2 weeks, because 14 is not a multiple of 30 but is a multiple of 7.
        this.dayRadio.refresh2();
        this.dayCountModel.getEditor().setFocused(true);
        setDayCount(14);
        // Enablement is synced to the initial day selection before any listener is attached.
        updateEnabled();
        this.dayRadio.addListener(this);
        if (this.dateRadio != null) {
            this.dateRadio.addListener(this);
            // The revision count defaults to 100, but only when that option exists.
            this.dayCountField.setValue(100);
        }
        this.revisionRadio.addListener(this);
        this.revisionSpecRadio.addListener(this);
    }

    @Override
    public void onTargetChanged(ChangeEvent2 source) {
        // Enablement is updated first. Then focus moves to the editor of the radio that raised the
        // event; for the date radio, the first date field is shown instead.
        updateEnabled();
        if (source == dayRadio) {
            dayCountModel.getEditor().setFocused(true);
        } else if (source == dateRadio) {
            dayCountField.getEditor().setFocused(true);
        } else if (source == revisionRadio) {
            dateModel.getDateFields().getFirst().show(true);
        } else if (source == revisionSpecRadio) {
            revisionField.setFocused(true);
        }
    }

    public void applySettings(final LogRangeSettings settings, final Boolean dynamic) {
        // Both stored numbers are loaded whatever type is stored, so switching options later shows
        // the saved values. setDayCount requires a positive total, so a stored 0 fails its check.
        final int timeDays = settings.getTimeDays();
        setDayCount(timeDays);
        if (dayRadio.isSelected2()) {
            dayCountModel.getEditor().setFocused(true);
        }
        if (dayCountField != null) {
            final int revisionCount = settings.getRevisionCount();
            dayCountField.setValue(revisionCount);
            if (dateRadio.isSelected2()) {
                dayCountField.getEditor().setFocused(true);
            }
        }
        // A stored HEAD, DAYS or REVISIONS type selects its radio. REVISIONS without the
        // revision-count option falls through to the dynamic flag, as does a null type. In that
        // case true selects days, false selects the revision count if present, and null leaves the
        // current selection.
        final LogRangeType type = settings.getType();
        if (type == LogRangeType.HEAD) {
            headRadio.refresh2();
        } else if (type == LogRangeType.DAYS) {
            dayRadio.refresh2();
        } else if (type == LogRangeType.REVISIONS && dateRadio != null) {
            dateRadio.refresh2();
        } else if (dynamic != null) {
            if (dynamic) {
                dayRadio.refresh2();
            } else if (dateRadio != null) {
                dateRadio.refresh2();
            }
        }
        // Recomputed because the branches above may have changed the selection.
        updateEnabled();
    }

    public Annotations buildRevisionSpec(final Date revisionDate, long maxRevision, final LogRangeSettings logSettings) throws ItemException {
        if (dayRadio.isSelected2()) {
            final DayCountItem selected = (DayCountItem) dayComboModel.getSelectedItem();
            // The count times the unit's days, for example 3 weeks gives 21.
            final int timeDays = dayCountModel.getValue() * DayCountItem.getDays(selected);
            logSettings.setType(LogRangeType.DAYS);
            logSettings.setTimeDays(timeDays);
            // The start date is the computed number of days back from now. When a revisionDate is
            // given and this start falls after it, the range is rejected.
            final Date validTo = dateDaysAgo(timeDays);
            if (revisionDate != null && validTo.after(revisionDate)) {
                throw new ItemException(dayComboModel, "Please specify an ealier date.");
            }
            return new DateRevisionResolver(validTo);
        } else if (dateRadio != null && dateRadio.isSelected2()) {
            final int revisionCount = dayCountField.getValue();
            logSettings.setType(LogRangeType.REVISIONS);
            logSettings.setRevisionCount(revisionCount);
            // The revision count goes in the second ConstantProvider argument. The HEAD case below
            // passes 0 for both arguments.
            return new ConstantProvider(0L, revisionCount);
        } else if (revisionRadio.isSelected2()) {
            final Date date = dateModel.getDate();
            if (revisionDate != null && date.after(revisionDate)) {
                throw new ItemException(dayComboModel, "Please specify an ealier date.");
            }
            // Date and explicit revision choices store a null type. On the next applySettings, a
            // null type is resolved through the dynamic flag.
            logSettings.setType((LogRangeType) null);
            return new DateRevisionResolver(date);
        } else if (revisionSpecRadio.isSelected2()) {
            final long requestedRevision = revisionField.getRevision();
            // A maxRevision of 0 or less turns the bound off. With a maximum of 500, 501 is
            // rejected and 500 is accepted.
            if (maxRevision > 0L && requestedRevision > maxRevision) {
                throw new ItemException(dayComboModel, "Please specify a lower revision than " + maxRevision);
            }
            logSettings.setType((LogRangeType) null);
            return new ConstantProvider(requestedRevision, 0);
        } else if (headRadio.isSelected2()) {
            logSettings.setType(LogRangeType.HEAD);
            return new ConstantProvider(0L, 0);
        } else {
            // Reached only when no radio is selected.
            throw new UnexpectedStateException();
        }
    }

    public JComponent buildComponent(final MnemonicAssigner componentGroup) {
        componentGroup.add(this.dayRadio);
        if (this.dateRadio != null) {
            componentGroup.add(this.dateRadio);
        }
        componentGroup.add(this.revisionRadio);
        componentGroup.add(this.revisionSpecRadio);
        componentGroup.add(this.headRadio);
        // The count editor and unit chooser share one row, and the resulting container becomes the
        // cell beside the day radio.
        final Grid gridLayoutBuilder = new Grid();
        gridLayoutBuilder.addSpacing();
        gridLayoutBuilder.addSeparator();
        gridLayoutBuilder.addSpacing();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.add(this.dayCountModel.getEditor().getComponent(), 0, 0);
        gridLayoutBuilder.add(this.dayComboModel.getComponent(), 0, 2);
        if (this.dateRadio != null) {
            return this.layoutWithRevision(gridLayoutBuilder.getContainer());
        }
        return this.layoutWithoutRevision(gridLayoutBuilder.getContainer());
    }

    private void setDayCount(final int days) {
        Guard.checkCondition(days > 0);
        // Month is tested before week, so multiples of 30 become months. For example, 60 gives 2
        // months, 21 gives 3 weeks, 10 gives 10 days, and 210, a multiple of both, gives 7 months.
        if (days % 30 == 0) {
            dayCountModel.setValue(days / 30);
            dayComboModel.select(monthOption);
        } else if (days % 7 == 0) {
            dayCountModel.setValue(days / 7);
            dayComboModel.select(weekOption);
        } else {
            dayCountModel.setValue(days);
            dayComboModel.select(dayOption);
        }
    }

    /**
     * The first add coordinate steps by two per option, and the date panel spans two of those
     * steps. As a result, the revision radio sits at 9 here and at 7 in layoutWithoutRevision, and
     * these positions must follow the steps declared above.
     */
    private JComponent layoutWithRevision(final JComponent dayCountComp) {
        final Grid countBuilder = new Grid();
        countBuilder.addSpacing();
        countBuilder.addSeparator();
        countBuilder.addSpacing();
        countBuilder.nextRowIndex();
        // The revision-count editor and its suffix label sit in a small sub-grid of their own.
        countBuilder.add(this.dayCountField.getEditor().getComponent(), 0, 0);
        countBuilder.add(new JLabel(RevisionTexts.daysAgoSuffix()), 0, 2);
        final FlatItemList layoutGroup = new FlatItemList();
        final Grid gridLayoutBuilder = new Grid();
        gridLayoutBuilder.addSpacing();
        gridLayoutBuilder.addSeparator();
        gridLayoutBuilder.nextColumnIndex();
        gridLayoutBuilder.addSeparator();
        gridLayoutBuilder.addLabelGap();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.addFill();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.addFill();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.addFill();
        // The grid is tied to layoutGroup, which the date panel below is also built with.
        gridLayoutBuilder.setLayout(0, layoutGroup);
        gridLayoutBuilder.addGlue();
        gridLayoutBuilder.addFill();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.add(this.headRadio.getComponent(), 0, 0, 1, 5, true, true, true, false);
        gridLayoutBuilder.add(this.dayRadio.getComponent(), 2, 0);
        gridLayoutBuilder.add(dayCountComp, 2, 2, 1, 3, true, true, true, false);
        gridLayoutBuilder.add(this.dateRadio.getComponent(), 4, 0);
        gridLayoutBuilder.add(countBuilder.getContainer(), 4, 2, 1, 3, true, true, true, false);
        gridLayoutBuilder.add(this.revisionRadio.getComponent(), 6, 0);
        gridLayoutBuilder.add(this.dateModel.buildPanel(layoutGroup), 6, 2, 2, 3, true, true, true, false);
        gridLayoutBuilder.add(this.revisionSpecRadio.getComponent(), 9, 0);
        gridLayoutBuilder.add(this.revisionField.getComponent(), 9, 2, 1, 3, true, true, true, false);
        return gridLayoutBuilder.getContainer();
    }

    /**
     * Same grid without the revision-count row, so the date and revision options sit two positions
     * earlier.
     */
    private JComponent layoutWithoutRevision(final JComponent dayCountComp) {
        final FlatItemList layoutGroup = new FlatItemList();
        final Grid gridLayoutBuilder = new Grid();
        gridLayoutBuilder.addSpacing();
        gridLayoutBuilder.addSeparator();
        gridLayoutBuilder.nextColumnIndex();
        gridLayoutBuilder.addSeparator();
        gridLayoutBuilder.addLabelGap();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.addFill();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.addFill();
        gridLayoutBuilder.setLayout(0, layoutGroup);
        gridLayoutBuilder.addGlue();
        gridLayoutBuilder.addFill();
        gridLayoutBuilder.nextRowIndex();
        gridLayoutBuilder.add(this.headRadio.getComponent(), 0, 0, 1, 5, true, true, true, false);
        gridLayoutBuilder.add(this.dayRadio.getComponent(), 2, 0);
        gridLayoutBuilder.add(dayCountComp, 2, 2, 1, 3, true, true, true, false);
        gridLayoutBuilder.add(this.revisionRadio.getComponent(), 4, 0);
        gridLayoutBuilder.add(this.dateModel.buildPanel(layoutGroup), 4, 2, 2, 3, true, true, true, false);
        gridLayoutBuilder.add(this.revisionSpecRadio.getComponent(), 7, 0);
        gridLayoutBuilder.add(this.revisionField.getComponent(), 7, 2, 1, 3, true, true, true, false);
        return gridLayoutBuilder.getContainer();
    }

    private void updateEnabled() {
        // Each editor is enabled only while its own radio is selected. HEAD has no editor, so
        // selecting it disables all of them.
        final boolean selected2 = dayRadio.isSelected2();
        dayCountModel.getEditor().setEnabledState(selected2);
        dayComboModel.setEnabledState(selected2);
        if (dateRadio != null) {
            dayCountField.getEditor().setEnabledState(dateRadio.isSelected2());
        }
        revisionField.setEnabledState(revisionSpecRadio.isSelected2());
        dateModel.setEnabled(revisionRadio.isSelected2());
    }

    private static Date dateDaysAgo(int i) {
        // The time is cut to whole minutes, then 1440 minutes are subtracted per day; 14 days
        // subtracts 20160. Seconds and milliseconds of the result are zero.
        final long n = new Date().getTime() / 60000L;
        return new Date((n - 1440 * i) * 60000L);
    }

    /**
     * Unit entry of the day combo: its label and the number of days it stands for.
     */
    private static final class DayCountItem {
        private final String label;
        private final int days;

        DayCountItem(String label, int days, Object unused) {
            this.label = label;
            this.days = days;
        }

        static int getDays(DayCountItem item) {
            return item.days;
        }

        public String toString() {
            return label;
        }
    }

    /**
     * This dialog's names for the layout's column and row steps.
     */
    private static final class Grid extends FormLayoutBuilder {
        /**
         * These methods only rename steps; each returns whatever index the underlying builder step
         * returns.
         */
        int addSpacing() { return nextColumnIndex(); }
        int addSeparator() { return nextMinorColumnIndex(); }
        int addLabelGap() { return nextResizeColumnIndex(); }
        int addFill() { return nextRelatedRowIndex(); }
        int setLayout(int position, FlatItemList group) { return rowAt(position, group); }
        int addGlue() { return nextRowIndex(); }
    }
}
