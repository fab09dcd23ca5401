/*
 * Text action that is enabled only while the system clipboard holds content offered as a plain
 * string.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.text.JTextComponent;

final class ClipboardHasTextAction extends TextComponentAction {
    ClipboardHasTextAction(String name, JTextComponent jTextComponent, String description) {
        super(name, jTextComponent, description);
    }

    protected boolean isEnabledFor(JTextComponent jTextComponent) {
        // getContents returns null when the clipboard is empty; the null argument is the
        // requestor, which AWT does not use.
        Transferable contents = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
        return contents != null && contents.isDataFlavorSupported(DataFlavor.stringFlavor);
    }
}
