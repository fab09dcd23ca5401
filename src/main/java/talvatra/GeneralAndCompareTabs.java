/*
 * A wizard page that edits MergeSettings through the working copy that MergeSettings.newEditor
 * returns. prepare loads that copy's model into a StatusPanel, apply writes the panel back into
 * the same model, and reset calls save on the copy. getComponent splits the panel into a General
 * tab and a Compare tab.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class GeneralAndCompareTabs implements WizardPage {
	private final StatusPanel panel;
	private final RepositoryCache cache;

	final MergeSettings settings;

	GeneralAndCompareTabs(MergeSettings settings) {
		this.settings = settings;

		this.panel = new StatusPanel(false);
		this.cache = MergeSettings.newEditor(settings);
	}

	public void prepare() {
		panel.loadSettings((MergeSettings) cache.getModel());
	}

	public void apply() throws ItemException {
		panel.saveSettings((MergeSettings) cache.getModel());
	}

	public void reset() {
		cache.save();
	}

	public void populate(MnemonicAssigner header) {
		MnemonicAssigner child = header.createChild();
		panel.addTo(child);

		panel.addViewTo(child);
		// The components are registered under a second child of the header, separate from the
		// child that holds the panel and its view.
		panel.registerComponents(header.createChild());
	}

	public JComponent getComponent() {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.addColumn();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();
		// The built component goes in row 0 and the view in row 2 of the single column, after the
		// three row steps declared above.
		builder.add(panel.buildComponent(), 0, 0);
		builder.add(panel.getView(), 2, 0, 1, 1, true, true, true, false);

		JTabbedPane pane = new JTabbedPane();

		pane.addTab("General", panel.createPanel());
		pane.addTab("Compare", builder.getContainer());

		return pane;
	}
}
