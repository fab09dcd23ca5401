/*
 * Wizard panel that asks for a local directory through a single path text panel. validate rejects
 * a path that FileLinkUtil.isNonLinkDirectory does not accept. save writes the chosen file into
 * the FileEditorController before the base save runs. load runs the base load first; then, on
 * Windows only, it fills an empty path with the user's home directory.
 */
package talvatra;

import java.io.File;

import javax.swing.JComponent;

final class WorkingDirPanel extends AbstractPanel {
	private final MultiLineTextPanel settings;

	private final JComponent panel;

	public WorkingDirPanel(ActionSource listener) {
		super(CreateModuleTexts.getImportDirectoryLabel());
		settings = MultiLineTextPanel.createSimple(CreateModuleTexts.getLocalDirectoryLabel(), listener);
		// The panel is built once, after the text panel exists, because createPanel places that
		// text panel.
		panel = createPanel();
	}

	public JComponent getComponent() {
		return panel;
	}

	public void validate() throws ItemException {
		if (!FileLinkUtil.isNonLinkDirectory(settings.getFile(), true)) {
			// The error is tied to the text panel, so it points at the path field.
			throw new ItemException(settings, CreateModuleTexts.getInvalidDirectoryMessage());
		}
	}

	public void save(FileEditorController controller) {
		// The directory is set on the controller before the base class saves.
		controller.setFile(getDirectory());
        super.save(controller);
	}

	public void load(final FileEditorController controller) {
		super.load(controller);

		// Only Windows gets the home-directory default; other platforms leave an empty path as it
		// is.
		if (Platform.isWindows()) {
			// default to the home directory when no path is set
			if (settings.getPathText() == null) {
				settings.setPathText(System.getProperty("user.home"));
			}
		}
	}

	private File getDirectory() {
		// The result comes straight from the text panel's current file.
		return settings.getFile();
	}

	private JComponent createPanel() {
		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.addColumn();
		builder.nextMinorColumnIndex();

		builder.nextResizeColumnIndex();
		builder.nextRowIndex();
		builder.rowAt(10);
		builder.nextRowIndex();
		builder.add(ImageFactory.createWrappedText(CreateModuleTexts.getLocalDirectoryHint(), IconSet.getSmallSystemFont(), 400), 0, 0, 1, 3);
		builder.add(settings, 2, 0);
		return builder.getContainer();
	}

	/**
	 * Each ItemPage overload casts the event and calls the same-named method; the event must also
	 * be a FileEditorController or the cast fails.
	 */
	public void load(ItemPage event) {
		load((FileEditorController) event);
	}

	public void save(ItemPage event) {
		save((FileEditorController) event);
	}
}
