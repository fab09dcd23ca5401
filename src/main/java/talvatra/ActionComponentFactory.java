/*
 * Declares the four ways an action becomes a Swing control: a text or icon button, or a text or
 * icon menu item.
 */
package talvatra;

import javax.swing.JButton;
import javax.swing.JMenuItem;

public interface ActionComponentFactory {
	JButton createButton(ConfirmableAction action);
	JButton createIconButton(ConfirmableAction action);
	JMenuItem createMenuItem(ConfirmableAction action);
	JMenuItem createIconMenuItem(ConfirmableAction action);
}
