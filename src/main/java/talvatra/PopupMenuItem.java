/*
 * Button text field whose button opens a popup menu below itself. The button is enabled only while
 * a menu is set.
 */
package talvatra;

import javax.swing.JPopupMenu;

public class PopupMenuItem extends ButtonTextField {
    protected static PopupMenuItem getInstance() {
        return instance;
    }

    public PopupMenuItem(String text) {
        this(text, null);
    }

    private PopupMenuItem(String text, JPopupMenu popupMenu) {
        super(text);
        setPopupMenu(popupMenu);
        setIcon(Icons.getEditorMenuChooserSmallIcon());
    }

    protected void doAction() {
        // Records the last item that opened its menu in a static field, which getInstance returns.
        instance = this;
        MouseHelper.showBelow(getButton(), popupMenu);
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
        // Passing null disables the button.
        setButtonEnabled(popupMenu != null);
    }

    private static PopupMenuItem instance;
    private JPopupMenu popupMenu;
}
