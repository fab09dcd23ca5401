/*
 * Adds type-ahead search to a component. A typed printable character, or the paste shortcut, opens
 * a SearchPopup on the root pane's layered pane, seeded with that text and the current caret
 * position. While a popup exists, every unconsumed key event goes to it. The key, enabled and
 * focus listeners reach the private methods through the static accessors. Subclasses supply caret
 * access and findIndex. hidePopup only hides the popup, while closePopup closes it and drops the
 * reference.
 */
package talvatra;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class TypeAheadSupport {

    private final JComponent component;
    private SearchPopup popup;

    protected TypeAheadSupport(JComponent component) {
        this.component = Guard.requireNonNull(component);
        component.addKeyListener(new KeyForwarder(this));
        component.addPropertyChangeListener("enabled", new EnabledStateListener(this));
        component.addFocusListener(new FocusLossListener(this));
    }

    protected abstract int getCaretPosition();

    protected abstract void setCaretPosition(int position);

    protected abstract int findIndex(String prefix, int start, int search);

    protected void hidePopup() {
        if (popup == null) {
            return;
        }
        popup.hide();
    }

    private void closePopup() {
        if (popup != null) {
            popup.close();
            popup = null;
        }
    }

    private void handleKeyEvent(KeyEvent event) {
        // Events already consumed elsewhere are left alone.
        if (event.isConsumed()) {
            return;
        }
        if (popup != null) {
            popup.processKeyEvent(event);
            return;
        }

        // On macOS the Command (meta) key stands in for Control.
        boolean controlDown = Platform.isMacOs() ? event.isMetaDown() : event.isControlDown();
        // Only the KEY_PRESSED event of V counts. It is consumed even when the clipboard is empty
        // or unreadable, so the component does not paste itself.
        if (controlDown && event.getKeyCode() == KeyEvent.VK_V && event.getID() == KeyEvent.KEY_PRESSED) {
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            Clipboard clipboard = toolkit.getSystemClipboard();
            Transferable contents = clipboard.getContents(this);
            if (contents != null) {
                try {
                    // Read failures are ignored, so no popup opens.
                    String text = contents.getTransferData(DataFlavor.stringFlavor).toString();
                    showPopup(text);
                } catch (IOException e) {
                    // ignore
                } catch (UnsupportedFlavorException e) {
                    // ignore
                }
            }
            event.consume();
            return;
        }

        // Any other modifier chord is left to the component.
        if (event.isAltDown() | event.isControlDown() | event.isMetaDown()) {
            return;
        }

        // Only KEY_TYPED can open the popup; pressed and released events without modifiers pass
        // through.
        if (event.getID() == KeyEvent.KEY_TYPED) {
            char ch = event.getKeyChar();
            if (isTypeableChar(ch)) {
                showPopup(String.valueOf(ch));
                event.consume();
            }
        }
    }

    private void showPopup(String text) {
        JRootPane rootPane = component.getRootPane();
        // Without a root pane there is nowhere to place the popup, so any popup is closed instead.
        if (rootPane == null) {
            closePopup();
            return;
        }
        JLayeredPane layeredPane = rootPane.getLayeredPane();
        popup = new SearchPopup(this, layeredPane, text, getCaretPosition());
        Dimension d = popup.getPreferredSize();
        Component parent = component.getParent();
        // The popup sits above the parent's screen position converted to layered-pane coordinates
        // and is clamped at the top edge. For example, parent y=40 and popup height 25 give y=15,
        // while height 60 gives 0.
        Point p = parent.getLocationOnScreen();
        SwingUtilities.convertPointFromScreen(p, layeredPane);
        p.y = Math.max(0, p.y - d.height);
        popup.setLocation(p);
    }

    private static boolean isTypeableChar(char ch) {
        // Letters and digits are accepted in any script; otherwise only ASCII 33 to 126 counts, so
        // '-' (45) opens the popup and space (32) does not.
        if (Character.isLetterOrDigit(ch)) {
            return true;
        }
        return ch > 32 && ch < 127;
    }

    static void dispatchKey(TypeAheadSupport typeAheadSupport, KeyEvent event) {
        typeAheadSupport.handleKeyEvent(event);
    }

    static JComponent getComponent(TypeAheadSupport typeAheadSupport) {
        return typeAheadSupport.component;
    }

    static void closePopupOf(TypeAheadSupport typeAheadSupport) {
        typeAheadSupport.closePopup();
    }

}
