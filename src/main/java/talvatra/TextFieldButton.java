package talvatra;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * The button beside a ButtonTextField's text field; pressing it, or Alt+Down in the field, runs
 * the field's doAction().
 */
class TextFieldButton {
  private final ConfirmableAction action;
  private final JButton button;

  TextFieldButton(final ButtonTextField owner) {
    this.action = new FieldAction(owner);
    this.button = new JButton(action);
    this.button.setFocusable(false);
    this.button.setMargin(new Insets(0, 0, 0, 0));
  }

  public ConfirmableAction getAction() {
    return action;
  }

  public JButton getButton() {
    return button;
  }

  /**
   * Lays out the field with the button at its right, separated by the minor spacing when gap is
   * true.
   */
  public JComponent wrap(final JTextField field, final boolean gap) {
    final JPanel panel = new JPanel(new BorderLayout(gap ? DialogSpaces.getCurrent().getMinorSpacing() : 0, 0));
    panel.setOpaque(false);
    panel.add(field, BorderLayout.CENTER);
    panel.add(button, BorderLayout.EAST);
    return panel;
  }

  public void attach(final JTextField field) {
    field.registerKeyboardAction(action, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_DOWN_MASK), JComponent.WHEN_FOCUSED);
  }

  private static final class FieldAction extends ConfirmableAction {
    private final ButtonTextField owner;

    FieldAction(final ButtonTextField owner) {
      this.owner = owner;
    }

    public void run() {
      owner.doAction();
    }
  }
}
