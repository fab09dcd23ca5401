/*
 * Tooltip-styled panel on the layered pane's popup layer for type-ahead search. It forwards keys
 * to its text field, and when the field consumed a key and the panel is still attached it asks the
 * matcher for a match index from a start point and direction the key implies, moving the caret
 * there. A negative index turns the text red; close detaches the panel from the layered pane.
 */
package talvatra;

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.UIManager;

final class SearchPopup extends JPanel {
    private final JLayeredPane layeredPane;
    private final FilterTextField searchField;
    private final TypeAheadSupport matcher;

    /**
     * -1 means no current match; resetSelection searches only in that case.
     */
    private int selectedIndex = -1;


    public SearchPopup(TypeAheadSupport matcher, JLayeredPane layeredPane, String text, int selectionStart) {
        Guard.requireNonNull(matcher);
        Guard.requireNonNull(layeredPane);

        this.matcher = matcher;
        this.layeredPane = layeredPane;

        this.searchField = new FilterTextField(matcher);
        this.searchField.setText(text);

        layeredPane.add(this, JLayeredPane.POPUP_LAYER);

        setBorder(UIManager.getBorder("ToolTip.border"));
        setOpaque(true);
        setBackground(UIManager.getColor("ToolTip.background"));

        final FormLayoutBuilder form = new FormLayoutBuilder(this);
        form.addRow();
        form.add(new JLabel("Search For:"), 0, form.nextColumnIndex());
        form.addColumn();
        form.add(this.searchField, 0, form.nextColumnIndex());

        // Starts from selectionStart minus one with direction 1, the same way handleKey treats
        // ordinary typing.
        selectIndex(matcher.findIndex(text, selectionStart - 1, 1));
    }

    public void processKeyEvent(KeyEvent e) {
        this.searchField.processKeyEvent(e);
        // Keys the field did not consume are ignored, as are keys arriving after close removed the
        // popup from its parent.
        if (!e.isConsumed()) {
            return;
        }
        if (getParent() == null) {
            return;
        }

        handleKey(e.getKeyCode());
    }

    public void resetSelection() {
        if (selectedIndex >= 0) {
            return;
        }

        handleKey(-1);
    }

    private void handleKey(int keyCode) {
        final String text = searchField.getText();
        final int index;

        if (keyCode == KeyEvent.VK_UP) {
            // Up and Down continue from the current match; Home and End restart from fixed points,
            // -1 and 0, in opposite directions.
            index = matcher.findIndex(text, selectedIndex, -1);
        } else if (keyCode == KeyEvent.VK_DOWN) {
            index = matcher.findIndex(text, selectedIndex, 1);
        } else if (keyCode == KeyEvent.VK_HOME) {
            index = matcher.findIndex(text, -1, 1);
        } else if (keyCode == KeyEvent.VK_END) {
            index = matcher.findIndex(text, 0, -1);
        } else {
            // Any other key, or -1 from resetSelection, searches again from one before the current
            // match, e.g. selected 5 starts from 4, and with no match from -1.
            final int selectionStart = Math.max(selectedIndex - 1, -1);
            final int selectionDirection = 1;

            index = matcher.findIndex(text, selectionStart, selectionDirection);
        }

        selectIndex(index);
    }

    private void selectIndex(int newIndex) {
        if (newIndex < 0) {
            this.searchField.setForeground(Color.RED);
        } else if (selectedIndex != newIndex) {
            this.searchField.setForeground(UIManager.getColor("ToolTip.foreground"));
            this.matcher.setCaretPosition(newIndex);
        }

        this.selectedIndex = newIndex;

        // Resized to its preferred size after every search, as the text may have changed.
        setSize(getPreferredSize());
        validate();
    }

    public void close() {
        layeredPane.remove(this);
        layeredPane.validate();
        layeredPane.repaint();
    }
}
