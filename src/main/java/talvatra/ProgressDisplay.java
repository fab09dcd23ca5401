/*
 * Status bar that puts a text slot and a progress reporter in one toolbar component. Titles and
 * menu descriptions both go to the text slot under keys of different priority. Progress values
 * pass straight to the reporter.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * A panel displaying a label and a progressbar.
 */
public final class ProgressDisplay implements TextListener, DoubleValueListener {
	/**
	 * Three ordered keys with indexes 0, 1 and 2.
	 */
	private static final Comparable lowPriority = new IndexKey(0);
	/**
	 * report stores the title under the normal key. textChanged stores its text under the higher
	 * key.
	 */
	private static final Comparable normalPriority = new IndexKey(1);
	private static final Comparable highPriority = new IndexKey(2);

	private final PropertySink titleModel;
	private final ProgressReporter progressModel;
	private final JComponent panel;

	public ProgressDisplay(ProgressReporter reporter) {
		StatusBarBuilder builder = new StatusBarBuilder();

		this.titleModel = builder.addButton(StatusText.getText());
		// The reporter is added as a component and is used afterwards through the returned
		// reference.
		this.progressModel = (ProgressReporter) builder.addComponent(reporter);
		this.panel = builder.getToolBar();
	}

	public void report(String title) {
		this.titleModel.setValue(normalPriority, title);
	}

	public void setDoubleValue(double value) {
		this.progressModel.setProgress(value);
	}

	public void textChanged(String text) {
		// Must be called on the event dispatch thread.
		EdtCheck.assertEdt();
		this.titleModel.setDefault(highPriority, text);
	}

	public JComponent getComponent() {
		return this.panel;
	}

	public void showIn(JFrame frame) {
		// Registers this object with the frame through MenuDescriptionListener.
		MenuDescriptionListener.install(frame, this);
	}
}
