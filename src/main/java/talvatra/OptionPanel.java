/*
 * Titled panel for the fix command offering two radio buttons, copied and convert, each with a
 * wrapped hint text below it. The constructor creates the buttons and hints, binds each hint to
 * its button and refreshes the first option. createPanel lays them out on a form grid. Callers
 * read the choice through isDisabledSelected and set it through setEnabledOption.
 */
package talvatra;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Radio buttons for the fix option.
 */
final class OptionPanel extends ButtonPanelBase {

  // Fields ---------------------------------------------------------------------------

  private final RadioButtonOption enabledOption;
  private final RadioButtonOption disabledOption;

  private final JComponent enabledHint;
  private final JComponent disabledHint;

  // Setup ----------------------------------------------------------------------------

  public OptionPanel() {
    // Sharing one ButtonGroup makes the two options mutually exclusive.
    ButtonGroup group = new ButtonGroup();
    enabledOption = new RadioButtonOption(FixCommandMessages.getCopiedLabel(), group);
    disabledOption = new RadioButtonOption(FixCommandMessages.getConvertLabel(), group);

    // hints ------------------------------------------------------------------

    enabledHint = ImageFactory.createWrappedText(FixCommandMessages.getCopiedDescription(), IconSet.getSystemFont(), 400);
    disabledHint = ImageFactory.createWrappedText(FixCommandMessages.getConvertDescription(), IconSet.getSystemFont(), 400);

    enabledOption.refresh2();

    // api + layout -----------------------------------------------------------

    setTitle(FixCommandMessages.getCommandName());
    // Each option is bound to its own hint component, so a hint is tied to the state of the button
    // above it.
    Binder.bindItem(enabledOption,  new Toggle2[] {Binder.ofComponent(enabledHint)});
    Binder.bindItem(disabledOption, new Toggle2[] {Binder.ofComponent(disabledHint)});
  }

  // Implementation of ButtonPanelBase ------------------------------------------------

  protected JComponent createPanel() {
    FormLayoutBuilder builder = new FormLayoutBuilder();

    // Two columns and nine rows: five regular rows separated by four related-gap rows, so content
    // lands on rows 0, 2, 4, 6 and 8.
    builder.nextWideColumnIndex();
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

    int row = 0;
    // Rows advance by 2 to skip the gap rows: the prompt sits at 0, the copied option at 2 with
    // its hint at 4, then row becomes 6 for the convert option with its hint at 8.
    builder.add(ImageFactory.createLabel(FixCommandMessages.getFixPrompt(), IconSet.getSystemFont()), row, 0, 1, 2);
    row += 2;
    builder.add(enabledOption.getComponent(), row, 0, 1, 2);
    // Hints go into column 1 while the buttons start in column 0, which indents each hint under
    // its button.
    builder.add(enabledHint, row + 2, 1);
    row += 4;
    builder.add(disabledOption.getComponent(), row, 0, 1, 2);
    builder.add(disabledHint, row + 2, 1);

    return builder.getContainer();
  }

  // Interface ------------------------------------------------------------------------

  public boolean isDisabledSelected() {
    // True means the convert option, held in disabledOption, is the chosen one.
    return disabledOption.isSelected2();
  }

  /**
   * After changing the selection, refresh2 is called on whichever option should now be active,
   * like the constructor's initial refresh of the copied option.
   */
  public void setEnabledOption(boolean enabled) {
    enabledOption.setSelected(enabled);
    if (enabled) {
      enabledOption.refresh2();
    }
    else {
      disabledOption.refresh2();
    }
  }
}
