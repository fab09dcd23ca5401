/*
 * Page that shows the svnserve command serving the working copy root, with two check boxes. setup
 * ticks both boxes and fills in the command from the model; apply stores auto-start settings for
 * that directory when the first box is ticked and passes the second box's state to the model's
 * busy flag. The content is built once in the constructor, and the page callbacks restore and load
 * route to apply and setup.
 */
package talvatra;

import javax.swing.JComponent;

/**
 * Panel containing the information how to run the local
 * repository via <code>svnserve</code>.
 */
final class SvnServeCommandPanel extends AbstractPanel {
	private final JComponent content;
	private final Label commandText = Label.create("");
	private final CheckBox daemonCheckBox = new CheckBox(LocalRepositoryTexts.getAutoStartOption());
	private final CheckBox readOnlyCheckBox = new CheckBox(LocalRepositoryTexts.getImportOption());

	/**
	 * Creates a new panel displaying the command to run
	 * <code>svnserve</code>.
	 */
	public SvnServeCommandPanel() {
		super(LocalRepositoryTexts.getSuccessLabel());

		this.content = buildPanel();
	}

	/**
	 * Returns the panel prepared for display.
	 */
	public JComponent getComponent() {
		return content;
	}

	/**
	 * Initializes the view with the context information.
	 */
	public void setup(MainWindowModel model) {
		super.load(model);

		// Both options start ticked each time the page is loaded, whatever was chosen before.
		daemonCheckBox.setSelected2(true);
		readOnlyCheckBox.setSelected2(true);

		// For a root at /home/repo the command reads "svnserve -d -r /home/repo".
		commandText.setText("svnserve -d -r " + model.getWorkingCopyRoot().getAbsolutePath());
	}

	/**
	 * Applies the selected repository settings.
	 */
	public void apply(MainWindowModel model) {
		super.restore(model);

		// Store the data for the daemon
		if (daemonCheckBox.isSelected4()) {
			// Auto-start is only ever switched on here; an unticked box leaves the stored startup
			// settings unchanged.
			SvnserveStartupSettings settings = model.getCurrentItem2().getStartupSettings();
			settings.setAutoStart(true);
			settings.setRepositoryDirectory(model.getWorkingCopyRoot());
		}

		model.setBusy(readOnlyCheckBox.isSelected4());
	}

	private JComponent buildPanel() {
		final MnemonicAssigner assigner = MnemonicAssigner.create();
		assigner.addEditor(commandText);
		assigner.addButton(readOnlyCheckBox);
		assigner.finish();

		final FormLayoutBuilder builder = new FormLayoutBuilder();

		builder.nextResizeColumnIndex();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();

		builder.add(ImageFactory.createWrappedText(LocalRepositoryTexts.getSuccessMessage(), IconSet.getSystemFont(), 400), 0, 0);
		builder.add(commandText.getComponent(), 2, 0);
		builder.add(daemonCheckBox.getComponent(), 4, 0, 1, 1, true, true, true, false);
		builder.add(readOnlyCheckBox.getComponent(), 6, 0, 1, 1, true, true, true, false);

		return builder.getContainer();
	}

	/**
	 * Casts the page to MainWindowModel, so it must only be called with one.
	 */
	public void restore(ItemPage page) {
		apply((MainWindowModel) page);
	}

	public void load(ItemPage page) {
		setup((MainWindowModel) page);
	}
}
