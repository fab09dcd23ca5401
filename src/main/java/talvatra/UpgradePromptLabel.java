package talvatra;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Message line of the main window; the document panel shows its hints there.
 */
public final class UpgradePromptLabel {
  private final JLabel label = new JLabel();

  public JComponent getComponent() {
    return label;
  }

  /** The hints are HTML fragments (they break lines with &lt;br&gt;). */
  public void updateText(String text) {
    label.setText(text != null ? "<html>" + text + "</html>" : null);
  }
}
