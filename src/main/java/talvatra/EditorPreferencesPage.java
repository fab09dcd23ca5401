/*
 * Preferences page with Font, Colors and Editor tabs built from four panels. getComponent
 * registers the panels with children of one mnemonic assigner and finishes that assigner before it
 * lays them out. load and save give each panel its own settings object from the ClientFactory, in
 * the same order.
 */
package talvatra;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

public final class EditorPreferencesPage implements NamedComponent {
	private final FontSizePanel fontPanel = new FontSizePanel();
	private final SettingsPanelModel colorPanel = new SettingsPanelModel();
	private final EditorOptionsPanel behaviorPanel = new EditorOptionsPanel();
	private final FocusNextChangePanel editorPanel = new FocusNextChangePanel();

	private final String title;

	public EditorPreferencesPage(String title) {
		this.title = title;
	}

	public JComponent getComponent() {
		final MnemonicAssigner settingsAssigner = MnemonicAssigner.create();

		// The font and color panels each get their own child assigner, while the editor and
		// behavior panels share one.
		fontPanel.register(settingsAssigner.createChild());
		colorPanel.registerComponents(settingsAssigner.createChild());

		final MnemonicAssigner assigner2 = settingsAssigner.createChild();
		behaviorPanel.assignTo(assigner2);
		editorPanel.addTo(assigner2);
		// finish is called after every panel has registered and before any panel component is
		// created.
		settingsAssigner.finish();

		final FormLayoutBuilder ptPanel = new FormLayoutBuilder();
		// The layout is three rows: a content row, a related gap and a fill row that takes extra
		// height.
		ptPanel.addRow();
		ptPanel.nextRelatedRowIndex();
		ptPanel.addFillRow();
		ptPanel.nextResizeColumnIndex();
		// Editor and behavior panels sit in rows 0 and 2, with the gap row between them.
		ptPanel.add(editorPanel.createPanel(), 0, 0);
		ptPanel.add(behaviorPanel.createPanel(), 2, 0);

		final JTabbedPane result = new JTabbedPane();
		// Each tab gets a component the panels create from their current state.
		result.addTab("Font", fontPanel.createComponent());
		result.addTab("Colors", colorPanel.createComponent());
		result.addTab("Editor", ptPanel.getContainer());
		return result;
	}

	public String getTitle() {
		return title;
	}

	public void load(ClientFactory factory) {
		// Each panel reads only its own settings object.
		fontPanel.load(factory.getFontSettings());
		colorPanel.readSettings(factory.getColorSettings());
		behaviorPanel.loadFrom(factory.getTextActionSettings());
		editorPanel.load(factory.getEditorSettings());
	}

	public void save(ClientFactory factory) throws ItemException {
		// If a call throws ItemException, the panels before it have already written their values.
		fontPanel.save(factory.getFontSettings());
		colorPanel.writeSettings(factory.getColorSettings());
		behaviorPanel.saveTo(factory.getTextActionSettings());
		editorPanel.save(factory.getEditorSettings());
	}
}
