/*
 * Swing text UI for an editor component: it takes its views and background painting from the
 * editor and lets Tab behave differently for editable and read-only text. On install, and on each
 * change of the editable property, it recomputes the forward and backward focus traversal key
 * sets. It stores them through LookAndFeel.installProperty, called by reflection.
 * isKeyTraversalEnabled reads a separate flag that only the static setEditable changes.
 */
package talvatra;

import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Caret;
import javax.swing.text.Element;
import javax.swing.text.View;

final class FocusTraversalTextUI extends BasicTextUI {
	private final EditorContainer editor;
	private boolean editable;
	/**
	 * Class objects for the reflective installProperty lookup; each is filled on first use and
	 * then reused.
	 */
	static Class objectClass;
	static Class componentClass;
	static Class stringClass;
	static Class lookAndFeelClass;

	public FocusTraversalTextUI(EditorContainer editor) {
		this.editor = Guard.requireNonNull(editor);
	}

	/**
	 * BasicTextUI reads its defaults under keys with this prefix, so the TextArea defaults apply.
	 */
	protected String getPropertyPrefix() {
		return "TextArea";
	}

	/**
	 * The traversal keys are set only after super.installUI has installed the component's
	 * defaults.
	 */
	public void installUI(JComponent component) {
		super.installUI(component);
		this.updateTraversalKeys();
	}

	/**
	 * Only the editable property leads to a recompute of the traversal keys.
	 */
	protected void propertyChange(PropertyChangeEvent event) {
		if ("editable".equals(event.getPropertyName())) {
			this.updateTraversalKeys();
		}

	}

	protected Caret createCaret() {
		return new ViewportCaret(this);
	}

	public View create(Element element) {
		return this.editor.createView(element);
	}

	protected void paintBackground(Graphics graphics) {
		ColorPalette.paintBackground(this.editor, graphics);
	}

	/**
	 * Reports the flag set through setEditable, not the editor's own editable state.
	 */
	public boolean isKeyTraversalEnabled() {
		return this.editable;
	}

	private void updateTraversalKeys() {
		Object forwardKeys;
		Object backwardKeys;
		// In the editable case only Ctrl+Tab and Ctrl+Shift+Tab move focus, so a plain Tab is
		// typed into the text.
		if (this.editor.isEditable()) {
			forwardKeys = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.CTRL_MASK));
			backwardKeys = Collections.singleton(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK));
		} else {
			// In the read-only case, no modifier yields Tab and Ctrl+Tab for forward, and Shift
			// yields Shift+Tab and Ctrl+Shift+Tab for backward.
			forwardKeys = this.traversalKeys(0);
			backwardKeys = this.traversalKeys(InputEvent.SHIFT_MASK);
		}

		applyTraversalKeys(this.editor, "focusTraversalKeysForward", (Set) forwardKeys);
		applyTraversalKeys(this.editor, "focusTraversalKeysBackward", (Set) backwardKeys);
	}

	/**
	 * Builds a two-element set of Tab and Ctrl+Tab, each with the given modifiers added; for
	 * SHIFT_MASK this gives Shift+Tab and Ctrl+Shift+Tab.
	 */
	private Set traversalKeys(int modifiers) {
		Set keys = new HashSet();
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, modifiers));
		keys.add(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, modifiers | InputEvent.CTRL_MASK));
		return keys;
	}

	/**
	 * Looks up installProperty(JComponent, String, Object) by reflection and calls it statically
	 * with the editor, property name and key set. A missing method is ignored unless
	 * JavaVersion.isJava15 reports true, in which case it is an unexpected state. Access and
	 * invocation failures are always wrapped in UnexpectedStateException.
	 */
	private static void applyTraversalKeys(EditorContainer editor, String propertyName, Set keys) {
		try {
			(lookAndFeelClass != null ? lookAndFeelClass : (lookAndFeelClass = (new LookAndFeel[0]).getClass().getComponentType())).getMethod("installProperty", new Class[] { componentClass != null ? componentClass : (componentClass = (new JComponent[0]).getClass().getComponentType()), stringClass != null ? stringClass : (stringClass = (new String[0]).getClass().getComponentType()), objectClass != null ? objectClass : (objectClass = (new Object[0]).getClass().getComponentType()) }).invoke((Object) null, new Object[] { editor, propertyName, keys});
		} catch (NoSuchMethodException e) {
			if (JavaVersion.isJava15()) {
				throw new UnexpectedStateException(e);
			}
		} catch (IllegalAccessException e) {
			throw new UnexpectedStateException(e);
		} catch (InvocationTargetException e) {
			throw new UnexpectedStateException(e);
		}

	}

	/**
	 * Assigns the flag and returns the new value, which isKeyTraversalEnabled reports from then
	 * on.
	 */
	static boolean setEditable(FocusTraversalTextUI ui, boolean editable) {
		return ui.editable = editable;
	}
}
