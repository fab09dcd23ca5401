/*
 * Group of five mutually exclusive radio buttons for choosing a LineEnding: native, LF, CR, CRLF
 * or as-is. One ButtonGroup keeps a single choice. getSelectedMode and setSelectedMode map between
 * the buttons and the enum constants. The rest apply the same action to all five buttons:
 * enabling, listeners, mnemonics and a one-column layout.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

public final class ModeRadioPanel {
  /**
   * The button for AS_IS. The constructor's default selection is firstModeButton, which maps to
   * NATIVE.
   */
  private final RadioButtonOption defaultModeButton;
  private final RadioButtonOption secondModeButton;
  private final RadioButtonOption thirdModeButton;
  private final RadioButtonOption fourthModeButton;
  private final RadioButtonOption firstModeButton;

  /**
   * Sharing one ButtonGroup means selecting any button clears the others. NATIVE is selected at
   * the end, so a choice always exists from the start.
   */
  public ModeRadioPanel() {
    final ButtonGroup group = new ButtonGroup();
    this.firstModeButton = new RadioButtonOption(ModeLabels.getPlatformNativeLabel(), group);
    this.secondModeButton = new RadioButtonOption(ModeLabels.getUnixLabel(), group);
    this.thirdModeButton = new RadioButtonOption(ModeLabels.getMacLabel(), group);
    this.fourthModeButton = new RadioButtonOption(ModeLabels.getWindowsLabel(), group);
    this.defaultModeButton = new RadioButtonOption(ModeLabels.getAsIsLabel(), group);

    // default
    firstModeButton.refresh2();
  }

  /**
   * Checked in display order. If none of the first four buttons is selected, the result falls
   * through to AS_IS.
   */
  public LineEnding getSelectedMode() {
    if (firstModeButton.isSelected2()) {
      return LineEnding.NATIVE;
    }
    if (secondModeButton.isSelected2()) {
      return LineEnding.LF;
    }
    if (thirdModeButton.isSelected2()) {
      return LineEnding.CR;
    }
    if (fourthModeButton.isSelected2()) {
      return LineEnding.CRLF;
    }

    return LineEnding.AS_IS;
  }

  /**
   * Each known constant selects its button. Any other value, including null, throws
   * UnexpectedStateException.
   */
  public void setSelectedMode(LineEnding mode) {
    if (mode == LineEnding.NATIVE) {
      firstModeButton.refresh2();
    } else if (mode == LineEnding.LF) {
      secondModeButton.refresh2();
    } else if (mode == LineEnding.CR) {
      thirdModeButton.refresh2();
    } else if (mode == LineEnding.CRLF) {
      fourthModeButton.refresh2();
    } else if (mode == LineEnding.AS_IS) {
      defaultModeButton.refresh2();
    } else {
      throw new UnexpectedStateException();
    }
  }

  public void setAllEnabled(boolean enabled) {
    defaultModeButton.setEnabledState(enabled);
    secondModeButton.setEnabledState(enabled);
    thirdModeButton.setEnabledState(enabled);
    fourthModeButton.setEnabledState(enabled);
    firstModeButton.setEnabledState(enabled);
  }

  public JComponent buildPanel(FlatItemList protocol) {
    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.nextRowIndex();
    // The caller's FlatItemList configures column 0, which holds every button.
    builder.columnAt(0, protocol);
    // Rows alternate between content rows and related gap rows, giving five content rows at
    // indexes 0, 2, 4, 6 and 8.
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    builder.nextRelatedRowIndex();
    builder.nextRowIndex();
    // The buttons go on rows 0, 2, 4, 6 and 8 in the same order as getSelectedMode checks them,
    // with AS_IS last.
    builder.add(firstModeButton.getComponent(), 0, 0, 1, 1, true, true, true, false);
    builder.add(secondModeButton.getComponent(), 2, 0, 1, 1, true, true, true, false);
    builder.add(thirdModeButton.getComponent(), 4, 0, 1, 1, true, true, true, false);
    builder.add(fourthModeButton.getComponent(), 6, 0, 1, 1, true, true, true, false);
    builder.add(defaultModeButton.getComponent(), 8, 0, 1, 1, true, true, true, false);

    return builder.build();
  }

  /**
   * Added to all five buttons, so the listener hears any change of mode whichever button is
   * clicked.
   */
  public void addChangeListener(ChangeSetListener listener) {
    defaultModeButton.addListener(listener);
    secondModeButton.addListener(listener);
    thirdModeButton.addListener(listener);
    fourthModeButton.addListener(listener);
    firstModeButton.addListener(listener);
  }

  public void registerComponents(MnemonicAssigner assigner) {
    // Registered in display order, so mnemonic letters are assigned from top to bottom.
    assigner.addItem(firstModeButton);
    assigner.addItem(secondModeButton);
    assigner.addItem(thirdModeButton);
    assigner.addItem(fourthModeButton);
    assigner.addItem(defaultModeButton);
  }
}
