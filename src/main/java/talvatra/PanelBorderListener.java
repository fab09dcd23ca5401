package talvatra;

import java.awt.Component;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;

import javax.swing.JPanel;

/**
 * Gives a {@link JPanel} added to the container the content border if it does
 * not yet have a border, and removes that border again when the panel is removed.
 */
final class PanelBorderListener implements ContainerListener {
	public void componentAdded(ContainerEvent e) {
		// Get the new component
		Component child = e.getChild();

		// If it is a panel...
		if (child instanceof JPanel) {
			JPanel panel = (JPanel) child;
			// ...add a border if no other one is specified
			if (panel.getBorder() == null) {
				panel.setBorder(NoShadowTabbedPaneUI.getContentBorder());
			}
		}
	}

	public void componentRemoved(ContainerEvent e) {
		// Get the removed component
		Component child = e.getChild();

		if (child instanceof JPanel) {
			JPanel panel = (JPanel) child;
			// Identity comparison: only the shared content border set in componentAdded is
			// removed, so a border the panel brought itself stays in place.
			if (panel.getBorder() == NoShadowTabbedPaneUI.getContentBorder()) {
				panel.setBorder(null);
			}
		}
	}
}
