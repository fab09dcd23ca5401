/*
 * Applies the owning FilterPanel's filter when Enter is pressed, and ignores every other key.
 */
package talvatra;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class EnterKeyAdapter extends KeyAdapter {
    final FilterPanel owner;

    EnterKeyAdapter(FilterPanel filterPanel) {
       this.owner = filterPanel;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            FilterPanel.applyFilterOf( owner );
        }
    }
}
