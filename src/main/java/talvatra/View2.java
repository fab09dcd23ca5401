/*
 * Base frame that registers itself with its controller when initialized and unregisters when
 * closed. doClose asks canClose whether closing may go ahead and aborts with a CancelException
 * when it refuses. closeWindow refreshes the listener, hides and disposes the frame, and then
 * unregisters it.
 */
package talvatra;

import java.util.Collection;

/**
 * Base class for frames which register themselves with their controller.
 */
public abstract class View2 extends BaseFrame
{
	private FrameChildrenRegistry listener;

	protected View2(WindowRegistry windowRegistry)
	{
		super(windowRegistry);
	}

	protected void initialize()
	{
		super.initialize();
		getController().register(this);
	}

	protected void doClose() throws CancelException
	{
		// The flag is true only when this is the sole registered window and the controller can
		// close. Because of the short-circuit, the controller is asked only for the last window.
		// Subclasses veto by overriding canClose.
		if (!canClose(isLastWindow() && getController().canClose())) // cancel disposing
		{
			throw new CancelException();
		}
		closeWindow();
	}

	public FrameChildrenRegistry getListener()
	{
		return listener;
	}

	public void setListener(FrameChildrenRegistry listener)
	{
		Guard.requireNonNull(listener);
		// The listener can be set only once and never to null.
		Guard.checkCondition(this.listener == null);

		this.listener = listener;
	}

	final boolean isLastWindow()
	{
		Collection windows = getController().getWindows();
		// True only when exactly one window is registered and that window is this frame.
		return windows.size() == 1 && windows.iterator().next() == this;
	}

	public boolean canClose(boolean lastWindow)
	{
		return true;
	}

	public void closeWindow()
	{
		EdtCheck.assertEdt();

		if (listener != null)
		{
			// The listener is refreshed before the frame is hidden and disposed.
			listener.refresh();
		}

		setVisible(false);
		dispose();

		getController().unregister(this);
	}
}
