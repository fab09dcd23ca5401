/*
 * Builds a dialog form that places subclass content above a row of buttons. addKeyBindings must
 * run first: it asks the subclass for the default button through createButton, then lays out the
 * form through buildLayout. createComponent checks the built panel with Guard.requireNonNull and
 * hands it out. Subclasses supply the content by overriding createPanel.
 */
package talvatra;

import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComponent;

public abstract class AbstractFormPanel extends DialogPanel {
  private JButton button;
  private JComponent panel;

  public final JComponent createComponent() {
    Guard.requireNonNull(panel, "initForm not called");

    return panel;
  }

  protected void addKeyBindings() {
    final ButtonGroupPanel buttonPanel = new ButtonGroupPanel();

    // The subclass adds its buttons to buttonPanel here, and the button it returns is what
    // getDefaultButton reports.
    button = createButton(buttonPanel);

    panel = buildLayout(buttonPanel, DialogSpaces.getCurrent());
  }

  protected abstract JButton createButton(ButtonGroupPanel buttonPanel);

  public final JButton getDefaultButton() {
    return button;
  }

  /**
   * The grid has three columns (left inset, resizable content, right inset) and five rows (top
   * inset, resizable content row 1, label spacing, button row 3, bottom inset). The content goes
   * in row 1 and the buttons in row 3, both in column 1.
   */
  protected JComponent buildLayout(final ButtonGroupPanel buttonPanel, final DialogSpaces spaces) {
    final Insets insets = spaces.getDialogInsets();

    final FormLayoutBuilder builder = new FormLayoutBuilder();
    builder.columnAt(insets.left);
    builder.nextResizeColumnIndex();
    builder.columnAt(insets.right);

    builder.rowAt(insets.top);
    builder.nextResizeRowIndex();
    builder.rowAt(spaces.getLabelSpacing());
    builder.nextRowIndex();
    builder.rowAt(insets.bottom);

    builder.add(createPanel(), 1, 1);
    builder.add(buttonPanel.createLeftPanel(), 3, 1);

    return builder.getContainer();
  }

  /**
   * The default only throws, so a subclass that keeps buildLayout must override this.
   */
  protected JComponent createPanel() {
    throw new UnsupportedOperationException("createPanel needs to be overridden");
  }
}
