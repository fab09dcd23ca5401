/*
 * Text action that shifts a text component's visible area one scroll unit up or down;
 * bindScrollKeys binds it to Ctrl+Up and Ctrl+Down.
 */
package talvatra;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.text.JTextComponent;
import javax.swing.text.Keymap;

final class ScrollAction extends ComponentTextAction {
	private final int direction;

	public static void bindScrollKeys(final Keymap keymap) {		
		keymap.addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.CTRL_MASK),
			new ScrollAction("scroll-up", -1));
		
		keymap.addActionForKeyStroke(
			KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, KeyEvent.CTRL_MASK),
			new ScrollAction("scroll-down", 1));
	}

	private ScrollAction(final String name, final int direction) {
		super(name);
		this.direction = direction;
	}

	protected boolean performAction(final JTextComponent component, final ToggleOptions toggleOptions) {
		final Rectangle visible = component.getVisibleRect();
		// The rectangle moves by direction times the unit increment: an increment of 16 with
		// direction -1 moves it 16 pixels up, and scrollRectToVisible then brings that area into
		// view.
		visible.translate(0, direction * component.getScrollableUnitIncrement(visible, SwingConstants.VERTICAL, direction));
		component.scrollRectToVisible(visible);
		return true;
	}
}
