package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Preferences page with Font, Colors and Editor tabs.
 */
public final class EditorPreferencesPage implements NamedComponent {
	private final FontSettingsPanel fontPanel = new FontSettingsPanel();
	private final SettingsPanelModel colorPanel = new SettingsPanelModel();
	private final EditorBehaviorPanel behaviorPanel = new EditorBehaviorPanel();
	private final EditorSettingsPanel editorPanel = new EditorSettingsPanel();

	private final String title;

	public EditorPreferencesPage(String title) {
		this.title = title;
	}

	public JComponent getComponent() {
		// The behavior and editor panels share one child group and the font and color panels each
		// get their own; finish() must run after all assignTo calls.
		final MnemonicAssigner settingsAssigner = MnemonicAssigner.create();

		fontPanel.assignTo(settingsAssigner.createChild());
		colorPanel.assignTo(settingsAssigner.createChild());

		final MnemonicAssigner assigner2 = settingsAssigner.createChild();
		behaviorPanel.assignTo(assigner2);
		editorPanel.assignTo(assigner2);
		settingsAssigner.finish();

		final FormLayoutBuilder ptPanel = new FormLayoutBuilder();
		ptPanel.addRow();
		ptPanel.addGap();
		ptPanel.addFillRow();
		ptPanel.addGap();
		// Editor and behavior panels sit in columns 0 and 2, with the gap column between them.
		ptPanel.add(editorPanel.getComponent(), 0, 0);
		ptPanel.add(behaviorPanel.getComponent(), 2, 0);

		final JTabbedPane result = new JTabbedPane();
		result.addTab("Font", fontPanel.getComponent());
		result.addTab("Colors", colorPanel.getComponent());
		result.addTab("Editor", ptPanel.getContainer());
		return result;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * The behavior and editor panels both read and write the same editor settings object.
	 */
	public void load(ClientFactory factory) {
		fontPanel.load(factory.getFontSettings());
		colorPanel.load(factory.getColorSettings());
		behaviorPanel.load(factory.getEditorSettings());
		editorPanel.load(factory.getEditorSettings());
	}

	/**
	 * Saves in the same order as load; an InputException stops the remaining panels from saving.
	 */
	public void save(ClientFactory factory) throws ItemException {
		fontPanel.save(factory.getFontSettings());
		colorPanel.save(factory.getColorSettings());
		behaviorPanel.save(factory.getEditorSettings());
		editorPanel.save(factory.getEditorSettings());
	}
}
