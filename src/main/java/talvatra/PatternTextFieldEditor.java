package talvatra;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A text field followed by a fixed text, for example "minutes" or "files at once".
 */
public class PatternTextFieldEditor extends TextFieldEditor {
  private final String pattern;

  public PatternTextFieldEditor(final String label, final String pattern) {
    super(label);
    this.pattern = pattern;
  }

  protected JComponent createComponent() {
    final JPanel panel = new JPanel(new BorderLayout(5, 0));
    panel.setOpaque(false);
    panel.add(getTextComponent(), BorderLayout.WEST);
    panel.add(new JLabel(pattern), BorderLayout.CENTER);
    return panel;
  }
}
