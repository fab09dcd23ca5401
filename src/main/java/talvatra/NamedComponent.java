package talvatra;

import javax.swing.JComponent;

/**
 * Objects implementing this interface provide a UI component and a title which is suitable to represent the component.
 */
public interface NamedComponent {
	/**
	 * Get component for display.
	 */
	public JComponent getComponent ();

	/**
	 * Get title suitable for representing the content of <code>getComponent()</code>.
	 */
	public String getTitle ();
}
