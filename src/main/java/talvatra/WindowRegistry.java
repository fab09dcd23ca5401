package talvatra;

import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;

/**
 * Tracks open views on the EDT. If the host has a menu bar, a 1x1 undecorated frame carries it
 * while no view is open, so the menu stays reachable.
 */
public final class WindowRegistry {
	private final Collection windows = new ArrayList();
	private final MenuBarProvider host;
	private boolean autoClose = true;
	private JFrame menuFrame;

	public WindowRegistry(MenuBarProvider paramFrame) {
		EdtCheck.assertEdt();
		this.host = Guard.requireNonNull(paramFrame);
		JMenuBar localJMenuBar = paramFrame.getMenuBar();
		if (localJMenuBar != null) {
			this.menuFrame = new JFrame();
			this.menuFrame.setUndecorated(true);
			this.menuFrame.setJMenuBar(localJMenuBar);
			this.menuFrame.setBounds(0, 0, 1, 1);
			this.menuFrame.setVisible(true);
		}
	}

	/**
	 * True only when auto-close is on and no menu frame exists.
	 */
	public boolean canClose() {
		return (this.autoClose) && (this.menuFrame == null);
	}

	public void setAutoClose(boolean paramBoolean) {
		this.autoClose = paramBoolean;
	}

	public Collection getWindows() {
		return Collections.unmodifiableCollection(this.windows);
	}

	public boolean isOpenFor(Object paramObject) {
		Guard.requireNonNull(paramObject);
		return findPanel(paramObject) != null;
	}

	/**
	 * Returns the first view whose listener accepts the object. Views without a listener are
	 * skipped.
	 */
	public FrameChildrenRegistry findPanel(Object paramObject) {
		Iterator localIterator = getWindows().iterator();

		while (localIterator.hasNext()) {
			View2 localView2 = (View2) localIterator.next();

			FrameChildrenRegistry localView = localView2.getListener();
			if ((localView != null) && (localView.canClose(paramObject))) {
				return localView;
			}
		}

		return null;
	}

	/**
	 * Other frames, excluding the main frame, are shifted to coordinates relative to the usable
	 * screen area. For example, x=1300 on an area starting at x=100 becomes 1200.
	 */
	public Rectangle findFreeBounds(Dimension paramDimension, BaseFrame paramMainFrame) {
		Rectangle localRectangle;

		localRectangle = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
		Collection localCollection = collectWindows();
		localCollection.remove(paramMainFrame);
		Rectangle[] arrayOfRectangle = new Rectangle[localCollection.size()];
		int i = 0;
		Iterator localIterator = localCollection.iterator();
		while (localIterator.hasNext()) {
			arrayOfRectangle[i] = ((BaseFrame) localIterator.next()).getBounds();
			arrayOfRectangle[i].x -= localRectangle.x;
			arrayOfRectangle[i].y -= localRectangle.y;
			i++;
		}
		SmartPlacer localSmartPlacer = new SmartPlacer(localRectangle.getSize());
		return new Rectangle(localSmartPlacer.findPlacement(arrayOfRectangle, paramDimension), paramDimension);
	}

	/**
	 * Every view is asked before any is closed, so one refusal closes none. The host is notified
	 * only if a view existed, and exit is always called on success.
	 */
	public boolean closeAll() {
		List localList = new ArrayList(getWindows());
		boolean bool = localList.size() >= 1;

		for (View2 localView2 : (List<View2>) localList) {
			if (!localView2.canClose(true)) {
				return false;
			}

		}

		for (View2 localView : (List<View2>) localList) {
			localView.closeWindow();
		}

		if (bool) {
			this.host.refresh();
		}

		this.host.reset();
		return true;
	}

	void refreshAll() {
		for (BaseFrame localBaseFrame : (List<BaseFrame>) collectWindows()) {
			localBaseFrame.cancelPending();
		}
	}

	/**
	 * Registering the same view twice fails the condition check. The menu frame is hidden once any
	 * view is open.
	 */
	void register(View2 paramView) {
		EdtCheck.assertEdt();
		Guard.requireNonNull(paramView);
		Guard.checkCondition(!this.windows.contains(paramView));
		this.windows.add(paramView);
		if (this.menuFrame != null) {
			this.menuFrame.setVisible(false);
		}
	}

	/**
	 * The view must already be registered. When the last one goes, the host is notified, then the
	 * menu frame returns or, without one, the host exits if auto-close is on.
	 */
	void unregister(View2 paramView) {
		EdtCheck.assertEdt();
		Guard.requireNonNull(paramView);
		Guard.checkCondition(this.windows.contains(paramView));
		this.windows.remove(paramView);
		if (this.windows.size() > 0) {
			return;
		}

		this.host.refresh();
		if (this.menuFrame != null) {
  			this.menuFrame.setVisible(true);
		} else if (this.autoClose)
			this.host.reset();
	}

	/**
	 * A fresh list of the views plus their sub-frames, so callers may modify it, as findFreeBounds
	 * does.
	 */
	private Collection collectWindows()

	{
		List localArrayList = new ArrayList();
		for (View2 localView2 : (List<View2>) this.windows) {
			localArrayList.add(localView2);

			FrameChildrenRegistry localView = localView2.getListener();
			if (localView != null) {
				localArrayList.addAll(localView.getSubFrames());
			}
		}
		return localArrayList;
	}

	void updateTitle() {
		refreshAll();
	}
}
