package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hands the up and down keys typed in the search field on to the table, so the rows can be
 * walked without leaving the field.
 */
class NavigationKeyAdapter extends KeyAdapter {
    final OwnerPanel owner;

    NavigationKeyAdapter(OwnerPanel owner) {
        this.owner = owner;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN) {
            ResizableTable table = OwnerPanel.getTableOf(owner);
            table.dispatchEvent(new KeyEvent(table, e.getID(), e.getWhen(), e.getModifiers(), e.getKeyCode(), e.getKeyChar()));
            e.consume();
        }
    }
}
