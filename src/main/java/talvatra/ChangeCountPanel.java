/*
 * Builds a status-bar toolbar with a message button and two labels, and shows incoming text
 * messages on the button. bindListeners registers forwarder objects on the merge view and the
 * controller, each given this panel. Static accessors give package code access to the private
 * labels and formatters. getComponent and attach simply delegate to getView and bindListeners.
 */
package talvatra;

import javax.swing.JComponent;

final class ChangeCountPanel implements TextListener
{
	/**
	 * Fixed key under which every message is set on the button sink.
	 */
	private static final Comparable SORT_KEY = new IndexKey(1);
	private final PropertySink log;
	private final IconTextSink countLabel;
	private final IconTextSink detailLabel;
	private final JComponent view;

	public ChangeCountPanel()
	{
		StatusBarBuilder builder = new StatusBarBuilder();
		this.log = builder.addButton(StopMessages.readyText());
		// The labels start with the sample texts "99999:999" and "9999 changes".
		this.countLabel = builder.addLabel(formatRange(99999, 999));
		this.detailLabel = builder.addLabel(formatChangeCount(9999));
		this.view = builder.getToolBar();
	}

	/**
	 * Must be called on the event dispatch thread, which EdtCheck.assertEdt checks.
	 */
	public void textChanged(String message)
	{
		EdtCheck.assertEdt();
		log.setDefault(SORT_KEY, message);

	}

	public JComponent getView()
	{
		return view;
	}

	public void bindListeners(MergeView mergeView, DualPaneController controller)
	{
		mergeView.addCaretListener2(new RangeChangeForwarder(this));
		controller.setCallback(new ItemSelectionForwarder(this));
	}

	/**
	 * For example, 12 and 5 give "12:5".
	 */
	private String formatRange(int from, int to)
	{
		return new StringBuffer().append(from).append(":").append(to).toString();
	}

	/**
	 * The "s" is left off only for exactly one: 1 gives "1 change", while 0 gives "0 changes".
	 */
	private String formatChangeCount(int count)
	{
		StringBuffer stringbuffer = new StringBuffer(20);
		stringbuffer.append(count);
		stringbuffer.append(" change");
		if (count != 1)
			stringbuffer.append("s");
		return stringbuffer.toString();
	}

	static String formatRangeFor(ChangeCountPanel changecountpanel, int from, int to)
	{
		return changecountpanel.formatRange(from, to);
	}

	static IconTextSink countLabelOf(ChangeCountPanel panel)
	{
		return panel.countLabel;
	}

	static String formatChangesFor(ChangeCountPanel panel, int count)
	{
		return panel.formatChangeCount(count);
	}

	static IconTextSink detailLabelOf(ChangeCountPanel panel)
	{
		return panel.detailLabel;
	}

	// The forms AbstractComparisonFrame calls: getView and bindListeners.
	public JComponent getComponent()
	{
		return getView();
	}

	public void attach(MergeView mergeView, DualPaneController controller)
	{
		bindListeners(mergeView, controller);
	}
}
