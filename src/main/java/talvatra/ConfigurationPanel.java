/*
 * Edits a list of file comparator entries: a table with reorder buttons beside a form. The form
 * holds a file pattern, a choice between the built-in and an external comparator, and the external
 * command's path and arguments. Values move into the form through applySettings and back out
 * through computeSettings, which the generic compute and setValue methods wrap. Radio events
 * arrive through onTargetChanged and switch the external fields on or off. getComponent lays out
 * the same field objects again each time it is called.
 */
package talvatra;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public final class ConfigurationPanel implements NamedComponent,
    ChangeSetListener, ProgressListener5, ListEditorModel {
  /**
   * Holds the left and right file options; the set feeds both the placeholder hint and the
   * validation of the external command.
   */
  private static final Set ignoredTypes = CollectionUtils
      .setOf(
          FileCompareSettings.LEFT_FILE_OPTION,
          new SettingEntry[] {FileCompareSettings.RIGHT_FILE_OPTION});
  /**
   * Hint naming the required placeholders; updateEnabledState enables it only while the external
   * comparator is chosen.
   */
  private final JComponent panel = ImageFactory
      .createLabel(
          ValidationMessages
              .getPlaceholderRequiredMessage(ignoredTypes),
          IconSet.getSmallSystemFont());
  private final SelectionController dispatcher;
  private final TextFieldEditor statusModel;
  private final RadioButtonOption firstRadio;
  private final RadioButtonOption secondRadio;
  private final ExecutableSettings presenter;
  private final ReorderButtonsPanel binder;
  private final int width;

  /**
   * width is the wrap width of the description text; the wildcard help is wrapped to 100 less.
   */
  public ConfigurationPanel(ChangeAcceptor acceptor, ActionSource actionSource,
                            int width) {
    Guard.requireNonNull(acceptor);
    Guard.requireNonNull(actionSource);
    this.width = width;
    this.statusModel = new TextFieldEditor(
        FileComparatorTexts.filePatternLabel());
    // One button group keeps the two comparator choices mutually exclusive.
    ButtonGroup group = new ButtonGroup();
    this.firstRadio = new RadioButtonOption(
        FileComparatorTexts.builtInComparatorLabel(), group);
    this.secondRadio = new RadioButtonOption(
        FileComparatorTexts.externalComparatorLabel(), group);
    this.presenter = new ExecutableSettings(actionSource);
    // The arguments field gets a popup for inserting the file and encoding options.
    buildPopupMenu(this.presenter.getArgumentsField());
    // Table columns in order: file pattern, command, arguments.
    List renderers = new ArrayList();
    renderers.add(new PathRenderer(this,
                                 FileComparatorTexts.filePatternLabel()));
    renderers.add(new DisplayNameRenderer(this, ValidationMessages
        .getCommandLabel()));
    renderers.add(new ParentNameRenderer(this, ValidationMessages
        .getArgumentsLabel()));
    this.dispatcher = SelectionController.refreshedOf(renderers);

    this.binder = ReorderButtonsPanel.createButtons(this.dispatcher, this, acceptor);
    // The radios report to this panel before the built-in choice is made; updateEnabledState then
    // sets the external fields to match it.
    this.firstRadio.addListener(this);
    this.secondRadio.addListener(this);
    this.firstRadio.refresh2();
    this.updateEnabledState();
  }

  /**
   * Only re-enables the pattern field.
   */
  public void close() {
      this.statusModel.setEnabledState(true);
  }

  /**
   * Loads the pattern and external command into the fields, selects the radio matching the
   * external flag, then syncs the enabled state.
   */
  public void applySettings(FileCompareSettings settings) {
    this.statusModel.setText(settings.getFilePattern());
    this.presenter.setValues(settings.getExternalFileCompare());
    if (settings.isUseExternalCompare()) {
      this.secondRadio.refresh2();
    } else {
      this.firstRadio.refresh2();
    }

    this.updateEnabledState();
  }

  /**
   * Checks the form and writes it into settings, creating a new FileCompareSettings when null is
   * passed. An empty pattern throws ItemException tied to the pattern field before anything is
   * written. The external command is validated and stored only while the external option is
   * chosen; with the built-in option, the external values already in settings are left untouched.
   */
  public FileCompareSettings computeSettings(FileCompareSettings settings)
      throws ItemException {
    if (this.statusModel.getNonEmptyText() == null) {
      throw new ItemException(this.statusModel,
                                 FileComparatorTexts.filePatternHint());
    } else {
      if (!this.firstRadio.isSelected2()) {
        this.presenter.validate(true, ignoredTypes);
      }

      if (settings == null) {
        settings = new FileCompareSettings();
      }

      settings.setFilePattern(this.statusModel.getText3());
      if (this.firstRadio.isSelected2()) {
        settings.setUseExternalCompare(false);
      } else {
        settings.setUseExternalCompare(true);
        this.presenter.store(settings.getExternalFileCompare());
      }

      return settings;
    }
  }

  /**
   * Prepares the form for a new entry: empty pattern and path, and the arguments preset to the
   * escaped left and right option names joined by one space. The radio choice is not changed.
   */
  public void reset() {
      this.statusModel.setText((String) null);
      this.presenter.getPathField().setText((String) null);
      StringBuffer arguments = new StringBuffer();
      arguments.append(FileCompareSettings.LEFT_FILE_OPTION
                    .getEscapedName());
      arguments.append(" ");
      arguments.append(FileCompareSettings.RIGHT_FILE_OPTION
                    .getEscapedName());
      this.presenter.getArgumentsField().setText(arguments.toString());
  }

  /**
   * The entry list is the selection held by the table's controller; getSelection and getItems
   * return this same object.
   */
  public ObservableList getState() {
    return this.dispatcher.getSelection();
  }

  public void onIndexChanged(int i) {
  }

  /**
   * Only events from the two radios update the enabled state; others are ignored.
   */
  public void onTargetChanged(ChangeEvent2 event) {
    if (event == this.firstRadio || event == this.secondRadio) {
      this.updateEnabledState();
    }

  }

  /**
   * Places the description at the top, then a section gap, then a resizable row with the table,
   * the form and the reorder buttons. Mnemonics are gathered across the table buttons, pattern
   * field, radios and command fields before finish is called.
   */
  public JComponent getComponent() {
    TableScrollPane scrollPane = TableScrollPane.create(this.binder
        .getTable());
    scrollPane.setPreferredSize(new Dimension(180, 120));
    MnemonicAssigner mnemonics = MnemonicAssigner.create();
    this.binder.registerMnemonics(mnemonics);
    mnemonics.addEditor(this.statusModel);
    mnemonics.addItem(this.firstRadio);
    mnemonics.addItem(this.secondRadio);
    this.presenter.register(mnemonics);
    mnemonics.finish();
    ButtonBarLayout buttonBar = new ButtonBarLayout(scrollPane, this
        .createSettingsPanel(), this.binder);
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextResizeColumnIndex();
    builder.add(ImageFactory.createWrappedText(FileComparatorTexts
                                                .comparatorsDescription(), IconSet.getSystemFont(),
                                            this.width), builder.nextRowIndex(), 0);
    builder.rowAt(DialogSpaces.getCurrent().getSectionSpacing());
    builder.add(buttonBar.buildPanel(), builder.nextResizeRowIndex(), 0);
    return builder.build();
  }

  public String getTitle() {
    return FileComparatorTexts.fileComparatorsTitle();
  }

  public void onComparatorsChanged(SimpleHandler handler) {
      this.dispatcher.setSelection(handler.getComparators());
  }

  public void onComparatorsReset(SimpleHandler handler) {
  }

  /**
   * The command fields and the placeholder hint are enabled only while the external radio is
   * selected.
   */
  private void updateEnabledState() {
    boolean external = this.secondRadio.isSelected2();
    this.presenter.setEnabled(external);
    this.panel.setEnabled(external);
  }

  /**
   * The pattern sub-form puts the field at row 0 and the wildcard help below it at row 2, column
   * 2. The outer grid places the pattern, both radios, path, arguments and hint at rows 0, 2, 4,
   * 6, 8 and 10, with related-row gaps in the odd rows.
   */
  private JComponent createSettingsPanel() {
    FormLayoutBuilder patternBuilder = new FormLayoutBuilder();
    patternBuilder.nextColumnIndex();
    patternBuilder.nextMinorColumnIndex();
    patternBuilder.nextResizeColumnIndex();
    patternBuilder.nextRowIndex();
    patternBuilder.nextRelatedRowIndex();
    patternBuilder.nextRowIndex();
    patternBuilder.add(this.statusModel, 0, 0);
    patternBuilder.add(ImageFactory
                 .createWrappedText(ExternalToolStrings
                                        .getWildcardHelp(), IconSet
                                        .getSmallSystemFont(), this.width - 100), 2, 2);
    FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextWideColumnIndex();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.add(patternBuilder.build(), 0, 0, 1, 4);
    builder.add(this.firstRadio.getComponent(), 2, 0, 1, 4, true, true,
                true, false);
    builder.add(this.secondRadio.getComponent(), 4, 0, 1, 4, true,
                true, true, false);
    builder.add(this.presenter.getPathField(), 6, 1);
    builder.add(this.presenter.getArgumentsField(), 8, 1);
    builder.add(this.panel, 10, 3);
    return builder.build();
  }

  /**
   * Adds entries for the left file, right file, left encoding and right encoding, in that order,
   * to the given field's popup.
   */
  private static void buildPopupMenu(PopupMenuItem item) {
    JPopupMenu field = new JPopupMenu();
    MouseHelper
        .addItem(field, FileCompareSettings.LEFT_FILE_OPTION
                     .createConfigEntry());
    MouseHelper.addItem(field,
                            FileCompareSettings.RIGHT_FILE_OPTION.createConfigEntry());
    MouseHelper.addItem(field,
                            FileCompareSettings.LEFT_ENCODING_OPTION
                                .createConfigEntry());
    MouseHelper.addItem(field,
                            FileCompareSettings.RIGHT_ENCODING_OPTION
                                .createConfigEntry());
    item.setPopupMenu(field);
  }

    /**
     * compute, setValue and setCurrentValue cast to FileCompareSettings, and any other non-null
     * type raises ClassCastException. A null passed to compute yields a new FileCompareSettings.
     */
    public Object compute(Object object) throws ItemException {
        return this.computeSettings((FileCompareSettings) object);
    }

    public void setValue(Object object) {
        this.applySettings((FileCompareSettings) object);
    }
    public ObservableList getSelection() {
        return getState();
    }

    public void setCurrentValue(Object object) {
        setValue(object);
    }

    /**
     * Reaches onIndexChanged, which does nothing.
     */
    public void setCurrentIndex(int index) {
        onIndexChanged(index);
    }

    public void prepareNewItem() {
        reset();
    }

    public List getItems() {
        return getState();
    }
}
