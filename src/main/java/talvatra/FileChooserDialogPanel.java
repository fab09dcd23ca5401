/*
 * Makes a JFileChooser the dialog's component and routes the chooser's action events to a
 * DialogActionListener.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * {@link DialogPanel} wrapping a JFileChooser.
 */
final class FileChooserDialogPanel extends DialogPanel {
  final JFileChooser chooser;

  FileChooserDialogPanel(JFileChooser chooser) {
    this.chooser = chooser;
  }

  public JComponent createComponent() {
    return this.chooser;
  }

  protected void addKeyBindings() {
    // Added once, since initialize runs this only on its first call.
    this.chooser.addActionListener(new DialogActionListener(this));
  }

}
