/*
 * Tray notifier that signals activity only by setting a dock icon badge, calling
 * setDockIconBadge(String) through reflection on the given application object. Every other
 * notifier method does nothing.
 */
package talvatra;

import java.awt.event.ActionListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class DockIconBadge implements TrayNotifier {

	final Class appClass;

	final Object appInstance;

	DockIconBadge(final Class appClass, final Object appInstance) {
		this.appClass = appClass;
		this.appInstance = appInstance;
	}

	public void addActionListener(final ActionListener actionListener) {
	}

	public void setToolTip(final String text) {
	}

	/**
	 * The method is looked up on each call. Animating passes the text "New!" and not animating
	 * passes null. A missing method, an access error or an exception from the call is logged as a
	 * warning and not rethrown.
	 */
	public void setAnimating(final boolean isAnimating) {
		try {
			final Class[] argTypes = new Class[]{String.class};
			final Method setDockIconBadge = appClass.getMethod("setDockIconBadge", argTypes);

			final Object[] args = new Object[]{isAnimating ? "New!" : null};
			setDockIconBadge.invoke(appInstance, args);
		}
		catch (NoSuchMethodException e) {
			SystemTrayMenus.getLogger().warn(e.getMessage(), e);
		}
		catch (IllegalAccessException e) {
			SystemTrayMenus.getLogger().warn(e.getMessage(), e);
		}
		catch (InvocationTargetException e) {
			SystemTrayMenus.getLogger().warn(e.getMessage(), e);
		}
	}

	public void beginBusy() {
	}

	public void endBusy() {
	}
}
