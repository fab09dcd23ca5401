/*
 * Creates a horizontal split pane with component1 on the left and component2 on the right, then
 * lets the tree and the table move its divider from the keyboard. Four divider actions are each
 * built once around the new pane, and that one instance is bound to both the tree and the table
 * under the same keystroke and action name. Either component therefore triggers identical divider
 * moves. The tree and table only receive bindings; this method does not add them to the pane.
 */
package talvatra;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;

/**
 * Builds a horizontal split and binds the same four keys to both tree and table.
 */
public final class SplitPaneFactory {
    public static JSplitPane createSplitPane(JTree tree, JTable table, JComponent component1, JComponent component2) {
        JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setLeftComponent(component1);
        splitPane.setRightComponent(component2);
        // Weight 0 gives extra space to the right component on resize.
        splitPane.setResizeWeight(0.0);

        // One action instance serves both bindings, so a key change for one component must be
        // copied to the other line to keep them in step.
        DividerDecreaseAction moveLeftAction = new DividerDecreaseAction(splitPane);
        // Alt plus the shortcut modifier with left or right moves the divider; up moves to
        // minimum.
        SwingUtils.bindActionKey(tree, moveLeftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveLeftAction");
        SwingUtils.bindActionKey(table, moveLeftAction, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveLeftAction");

        DividerIncreaseAction moveRightAction = new DividerIncreaseAction(splitPane);
        SwingUtils.bindActionKey(tree, moveRightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveRightAction");
        SwingUtils.bindActionKey(table, moveRightAction, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveRightAction");

        // All four keystrokes share the same modifiers and differ only in the arrow key.
        DividerResetAction moveMinimumAction = new DividerResetAction(splitPane);
        SwingUtils.bindActionKey(tree, moveMinimumAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveMinimumAction");
        SwingUtils.bindActionKey(table, moveMinimumAction, KeyStroke.getKeyStroke(KeyEvent.VK_UP, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveMinimumAction");

        SplitPaneMaximizer divideAction = new SplitPaneMaximizer(splitPane);
        // Down moves the divider to its maximum.
        SwingUtils.bindActionKey(tree, divideAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveMaximumAction");
        SwingUtils.bindActionKey(table, divideAction, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, InputEvent.ALT_MASK | KeyModifiers.acceleratorModifier), "moveMaximumAction");

        // The pane is not added to any container here; the caller must place it.
        return splitPane;
    }
}
