/*
 * Transfer handler that reports MOVE as its source action and overrides exportAsDrag with an empty
 * body, so calling it starts no drag.
 */
package talvatra;

import java.awt.event.InputEvent;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

final class CopyTransferHandler extends TransferHandler {
    public void exportAsDrag(JComponent component, InputEvent inputEvent, int action) {
    }

    public int getSourceActions(JComponent component) {
        return TransferHandler.MOVE;
    }
}
