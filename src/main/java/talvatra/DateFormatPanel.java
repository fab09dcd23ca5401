/*
 * Preferences page that edits view options and date and time patterns. getComponent first assigns
 * mnemonics across all inputs, then places them in a grid with two example labels and a restart
 * note. loadFrom copies ViewOptions and DateTimeFormats into the widgets, and saveTo writes them
 * back; load and save only delegate to these. The third checkbox exists only on Windows outside a
 * Mac runtime, so every use of it checks for null.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPanel;

final class DateFormatPanel implements NamedComponent {

  private final BooleanPreference formatPanel;
  private final CheckBox dateField;
  private final CheckBox timeField;
  private final CheckBox zoneField;
  private final ChangeEvent2 dateExample;
  private final DateFormatField dateFormatItem;
  private final ChangeEvent2 timeExample;
  private final DateFormatField timeFormatItem;

  public DateFormatPanel() {
    super();

    this.formatPanel = BooleanPreference.create(
        PreferenceLabels.getRecursionOptionsLabel(),
        PreferenceLabels.getBasicLabel(),
        PreferenceLabels.getAdvancedDepthLabel(),
        false);
    this.dateField = new CheckBox(PreferenceLabels.getIgnoredDirectoriesHint());
    this.timeField = new CheckBox(PreferenceLabels.getTooltipsHint());
    this.zoneField = Platform.isWindows() && !Platform.isMacRuntime() ? new CheckBox(PreferenceLabels.getSystemTrayHint()) : null;

    // The same DateLabel is placed in the grid as the example row and is handed to the format
    // field as its preview. The last argument selects the time variant.
    final DateLabel dateLabel = new DateLabel("Example", "2008-07-31 15:34:56", "<invalid format>", false);
    this.dateExample = dateLabel;
    this.dateFormatItem = new DateFormatField("Date Format", dateLabel, false);

    final DateLabel timeLabel = new DateLabel("Example", "2008-07-31 15:34:56", "<invalid format>", true);
    this.timeExample = timeLabel;
    this.timeFormatItem = new DateFormatField("Time Format", timeLabel, true);
  }

  public JComponent getComponent() {
    final MnemonicAssigner group = MnemonicAssigner.create();

    group.addItem(formatPanel);
    group.addItem(dateField);
    group.addItem(timeField);

    if (zoneField != null) {
      group.addItem(zoneField);
    }

    group.addItem(dateFormatItem);
    group.addItem(timeFormatItem);

    // finish is called once, after every input has been added, so the mnemonic group covers the
    // whole set.
    group.finish();

    final GridBuilder builder = new GridBuilder();

    builder.addRow();
    builder.addLabelColumn();
    builder.addSeparator();
    builder.addSmallGap();

    builder.addRow();
    builder.addLabelColumn();
    builder.addSeparator();
    builder.addSpacer();
    builder.addFillRow();
    builder.addSpacer();
    builder.addFill();
    builder.addSpacer();
    builder.addFill();
    builder.addSpacer();
    builder.addFillRow();
    builder.addSpacer();
    builder.addFill();
    builder.addSpacer();
    builder.addFill();
    builder.addSpacer();

    builder.add(FormLayoutBuilder.wrap(formatPanel), 0, 0, 1, 7);

    builder.add(dateField.getCheckBox(), 2, 0, 1, 7, true, true, true, false);
    builder.add(timeField.getCheckBox(), 4, 0, 1, 7, true, true, true, false);

    // When there is no tray checkbox, an empty panel fills row 6, so the rows below keep their
    // positions on every platform.
    builder.add(zoneField != null ? zoneField.getCheckBox() : new JPanel(), 6, 0, 1, 7, true, true, true, false);

    // The two format fields share row 8 at columns 0 and 4, and their examples sit beneath them in
    // row 10.
    builder.add(dateFormatItem, 8, 0);

    builder.add(timeFormatItem, 8, 4);
    builder.add(dateExample, 10, 0);
    builder.add(timeExample, 10, 4);

    // Spans all seven grid columns like the rows above, with the text wrapped at 400.
    builder.add(ImageFactory.createWrappedText("Note: Changes to these time format settings will only apply after restarting TalvaTra.", IconSet.getSmallSystemFont(), 400), 12, 0, 1, 7);

    return builder.getContainer();
  }

  public String getTitle() {
    return PreferenceLabels.getUserInterfaceLabel();
  }

  // The forms MainWindowController calls.
  public void load(ViewOptions viewOptions, DateTimeFormats formats) {
    loadFrom(viewOptions, formats);
  }

  public void save(ViewOptions viewOptions, DateTimeFormats formats) throws ItemException {
    saveTo(viewOptions, formats);
  }

  /**
   * The setters run in order with no rollback: if a later call throws ItemException, the earlier
   * values are already stored.
   */
  public void saveTo(final ViewOptions viewOptions, final DateTimeFormats formats) throws ItemException {
    viewOptions.resetAdvancedRecursionOptions(formatPanel.isEnabled2());
    viewOptions.setUseViewFileFilters(dateField.isSelected4());
    viewOptions.setShowToolTips(timeField.isSelected4());
    if (zoneField != null) {
      viewOptions.setNestInTray(zoneField.isSelected4());
    }

    formats.setDatePattern(dateFormatItem.getFormat());
    formats.setTimePattern(timeFormatItem.getFormat());
  }

  public void loadFrom(final ViewOptions viewOptions, final DateTimeFormats formats) {
    formatPanel.setValue(viewOptions.isRecursionAdvanced());
    dateField.setSelected2(viewOptions.isUseViewFileFilters());
    timeField.setSelected2(viewOptions.isToolTipsEnabled());
    if (zoneField != null) {
      zoneField.setSelected2(viewOptions.isNestInTray());
    }

    dateFormatItem.setPattern(formats.getDatePatternValue());
    timeFormatItem.setPattern(formats.getTimePatternValue());
  }
}
