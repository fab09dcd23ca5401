/*
 * Task whose content is a card panel holding a main panel and a progress header. showMessage
 * switches the card to the header and records the main panel under the object's lock. onStarted
 * reads that record under the same lock and hands it to a refresh task on the event thread.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class DeferredPanel extends AbstractTask
{
	private final JComponent mainPanel = new JPanel();
	/**
	 * Reads the inherited progress field, which works because the superclass constructor runs
	 * before these initializers.
	 */
	private final JComponent headerPanel = progress.createPanel(false);
	private final ContainerPanel cardPanel = new ContainerPanel();
	private JComponent activeComponent;

	public DeferredPanel(final ModelListener listener)
	{
		this(true, listener);
	}

	public DeferredPanel(final boolean cancellable, final ModelListener listener)
	{
		super(cancellable, listener);
		cardPanel.add(mainPanel);
		cardPanel.add(headerPanel);
	}

	protected final void showMessage(final String message)
	{
		cardPanel.select(headerPanel);
		synchronized (this)
		{
			activeComponent = mainPanel;
		}
	}

	protected final void onStarted()
	{
		JComponent component;
		synchronized (this)
		{
			// Null until showMessage has run.
			component = activeComponent;
		}
		EdtCheck.runOnEdt(new RefreshComponentTask(this, component));
	}

	public final JComponent getContent()
	{
		return cardPanel;
	}

	public final void applyResult(final OperationTask2 result)
	{
		execute("", result);
	}

	static ContainerPanel getCardPanel(final DeferredPanel panel)
	{
		return panel.cardPanel;
	}
}
