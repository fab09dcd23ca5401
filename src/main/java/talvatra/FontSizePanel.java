/*
 * Editor font settings panel: a family combo, an editable size combo and an antialiasing check box
 * feed a private FontSettings that drives a preview editor filled with sample characters. load
 * copies stored settings into the controls with refreshes held back, then redraws once; save
 * checks the size and writes the controls into a given FontSettings. Each control change reaches
 * onTargetChanged, which reuses save on the private settings, so the preview tracks the input.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;

public final class FontSizePanel implements ChangeSetListener {
  /**
   * Backs the preview's color scheme; refreshPreview writes the current control values into it.
   */
  private final FontSettings settings = new FontSettings();

  private final ModeSelector fontCombo = new ModeSelector(
      SettingsStrings.getFontFamilyLabel());
  private final ComboBoxField sizeCombo;
  private final CheckBox boldCheck;
  private final BlockSlider preview;

  /**
   * True while load sets the controls, so the change callbacks those settings fire do not each
   * redraw the preview.
   */
  private boolean updating;

  public FontSizePanel() {
    // create components
    this.fontCombo.addItems(FontSettings.getMonospaceFamilies());
    this.fontCombo.installRenderer();
    this.sizeCombo = new ComboBoxField(SettingsStrings.getFontSizeLabel());
    this.sizeCombo.setEditable2(true);

    // add sizes: every size up to 20, then only even ones
    for (int i = 6; i <= 40; ++i) {
      // Trace: 6 through 20 each get an entry; at 20 the extra increment plus the loop's gives 22,
      // then 24 and so on, and after 40 the value reaches 42 and the loop ends.
      this.sizeCombo.addItem((Object) String.valueOf(i));
      if (i >= 20) {
        i++;
      }
    }

    this.boldCheck = new CheckBox(SettingsStrings.getSmoothTextLabel());

    this.preview = BlockSlider.createInScrollPane(new DefaultColorScheme(
        this.settings), new EditorOptions());
    this.preview.getEditor().setDocument(createSampleDocument());

    // register automatic refresh
    this.fontCombo.addListener(this);
    this.sizeCombo.addListener(this);
    this.boldCheck.addListener(this);
  }

  // --------------------------------------------------------------------------
  // ChangeSetListener implementation
  // --------------------------------------------------------------------------

  public void onTargetChanged(ChangeEvent2 source) {
    if (this.updating) {
      return;
    }
    refreshPreview();
  }

  // --------------------------------------------------------------------------
  // Public methods
  // --------------------------------------------------------------------------

  public void load(FontSettings fontSettings) {
    this.updating = true;
    try {
      this.fontCombo.setSelectedItem3(fontSettings.getLabel());
      // The stored priority is matched as its decimal string, the same form in which the size
      // entries were added.
      this.sizeCombo.setSelectedItem2(String.valueOf(fontSettings.getPriority()));
      this.boldCheck.setSelected2(fontSettings.isEnabled());
    } finally {
      this.updating = false;
    }
    refreshPreview();
  }

  public void save(FontSettings fontSettings) throws ItemException {
    // Throws ItemException before any field is written if the text fails parseInRange with bounds
    // 6 and 40, so a bad size leaves fontSettings untouched.
    final int size = IntegerRangeField.parseInRange(this.sizeCombo.getText(),
        "font size", this.sizeCombo, 6, 40);

    fontSettings.setFamily((String) this.fontCombo.getSelectedItem());
    fontSettings.setSize(size);
    fontSettings.setAntialiased(this.boldCheck.isSelected4());
  }

  public void register(MnemonicAssigner mnemonics) {
    mnemonics.addItem(this.fontCombo);
    mnemonics.addItem(this.sizeCombo);
    mnemonics.addButton(this.boldCheck);
  }

  public JComponent createComponent() {
    // create components
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    // Seven columns and five row indexes; the preview goes on row 4, the resizable one, spanning
    // all seven columns.
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextColumnIndex();
    builder.nextResizeColumnIndex();
    builder.nextMinorColumnIndex();
    builder.nextColumnIndex();
    builder.nextMinorColumnIndex();

    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextResizeRowIndex();

    builder.add(this.fontCombo, 0, 0);
    builder.add(this.sizeCombo, 0, 4);
    builder.add(this.boldCheck.getComponent(), 2, 0, 1, 7, true, true, true, false);
    builder.add(this.preview.getScrollPane(), 4, 0, 1, 7);

    return builder.getContainer();
  }

  // --------------------------------------------------------------------------
  // Implementation
  // --------------------------------------------------------------------------

  private void refreshPreview() {
    // A bad size makes save throw before writing, and the exception is swallowed, so the preview
    // keeps its last valid font until the text is fixed.
    try {
      save(this.settings);
      this.preview.getEditor().refreshAll();
    } catch (ItemException e) {
      // ignore here
    }
  }

  private SvnDocument createSampleDocument() {
    final StringBuffer buffer = new StringBuffer();
    // Gives six lines of 16 characters, codes 32 through 127: a newline goes before 48, 64, 80, 96
    // and 112, and none before 32 because the buffer is still empty.
    for (char i = 32; i < 128; i++) {
      if (((i & 15) == 0) && (buffer.length() > 0)) {
        buffer.append('\n');
      }
      buffer.append(i);
    }
    String sampleText = buffer.toString();

    final SvnDocument doc = new SvnDocument(EmptyResultSource.instance, DocumentEditor.createDefault(), new CharBufferList(), TextBlockLineFactory.INSTANCE);
    doc.append("", EmptyContent.INSTANCE);
    try {
      doc.insertString(0, sampleText, null);
    } catch (BadLocationException e) {
      throw new UnexpectedStateException(e);
    }

    return doc;
  }

}
