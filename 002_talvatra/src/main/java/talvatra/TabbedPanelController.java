package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Two-tab settings page; all calls pass the editor's content to the tab model.
 */
final class TabbedPanelController implements WizardPage {
	private final TabModel model;
	private final ContentHolder contentHolder;
	final CompareEditorSettings owner;

	TabbedPanelController(CompareEditorSettings owner) {
		this.owner = owner;
		this.model = new TabModel(false);
		this.contentHolder = CompareEditorSettings.createEditor(this.owner);
	}

	public void prepare() {
		this.model.apply((CompareEditorSettings) this.contentHolder.getContent());
	}

	public void apply() throws ItemException {
		this.model.validate((CompareEditorSettings) this.contentHolder.getContent());
	}

	public void reset() {
		this.contentHolder.refresh();
	}

	/**
	 * Tabs and panels each get their own child assigner, so mnemonics are assigned separately
	 * within each group.
	 */
	public void populate(MnemonicAssigner mnemonics) {
		MnemonicAssigner old = mnemonics.createChild();
		this.model.bindTabs(old);

		MnemonicAssigner newMnemonics = mnemonics.createChild();
		this.model.bindPanels(newMnemonics);
	}

	public JComponent getComponent() {
		JTabbedPane tabbedPane = new JTabbedPane();
		tabbedPane.addTab(TabLabels.firstTabTitle(), this.model.firstPanel());
		tabbedPane.addTab(TabLabels.secondTabTitle(), this.model.secondPanel());

		return tabbedPane;
	}
}
