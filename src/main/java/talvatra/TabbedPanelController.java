/*
 * Wizard page editing compare settings on two tabs backed by one TextCompareSettingsPanel. prepare
 * loads the panel from the editor model held by contentHolder, apply writes it back, and reset
 * calls that holder's save. getComponent builds a new tabbed pane on every call, asking the panel
 * for both tab contents again.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class TabbedPanelController implements WizardPage {
	private final TextCompareSettingsPanel model;
	private final RepositoryCache contentHolder;
	final CompareEditorSettings owner;

	TabbedPanelController(CompareEditorSettings owner) {
		this.owner = owner;
		this.model = new TextCompareSettingsPanel(false);
		this.contentHolder = CompareEditorSettings.createEditor(this.owner);
	}

	public void prepare() {
		this.model.load((CompareEditorSettings) this.contentHolder.getModel());
	}

	public void apply() throws ItemException {
		this.model.save((CompareEditorSettings) this.contentHolder.getModel());
	}

	public void reset() {
		this.contentHolder.save();
	}

	public void populate(MnemonicAssigner mnemonics) {
		// Each tab's components get a child assigner of their own.
		MnemonicAssigner old = mnemonics.createChild();
		this.model.addTo(old);

		MnemonicAssigner newMnemonics = mnemonics.createChild();
		this.model.registerComponents(newMnemonics);
	}

	public JComponent getComponent() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab(DiffOptionLabels.getGeneralTitle(), this.model.createPanel());
		tabbedPane.addTab(DiffOptionLabels.getCompareTitle(), this.model.buildComponent());

		return tabbedPane;
	}
}
