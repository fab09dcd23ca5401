/*
 * Tray notifier whose every method does nothing, for use where no tray or badge feedback should
 * appear.
 */
package talvatra;

import java.awt.event.ActionListener;

final class NoOpBadge implements TrayNotifier {

	public void setToolTip(final String text) {
	}

	public void addActionListener(final ActionListener actionListener) {
	}

	public void setAnimating(final boolean isAnimating) {
	}

	public void beginBusy() {
	}

	public void endBusy() {
	}
}
