/*
 * A settings page that lets the user pick the svnadmin and svnserve executables and checks them.
 * load fills both file fields from SvnExecutables, and save starts the check through the
 * PageProgressTask with a ServerShutdownAction built from this panel and the controller. checkTool
 * runs a chosen file with --version and rejects it unless its standard output begins with the tool
 * name, raising ItemException tied to the field. Static accessors expose the two fields and the
 * executables to other classes in the package.
 */
package talvatra;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

/**
 * GUI component for asking the user for the subversion installation.
 */
final class SvnServeSetupPanel extends AbstractPanel {
	/**
	 * Shared by checkTool and executableError: unexpected tool output is logged as a warning, and
	 * exec failures at debug level with the exception.
	 */
	private static final Logger2 logger = LoggerFactory2.lookupService("talvatra.svnserve.setup");

	static Logger2 getLogger() {
		return logger;
	}

	private final FileChooserField svnadminField;
	private final FileChooserField svnserveField;
	private final PageProgressTask actionPanel;
	private final JComponent content;

	private final SvnExecutables executables;

	public SvnServeSetupPanel(SvnExecutables executables, PageProgressTask actionPanel, ActionSource actionSource) {
		super(LocalRepositoryTexts.getSubversionName());

		this.executables = executables;

		this.svnadminField = createExecutableField(LocalRepositoryTexts.getSvnadminName(), "svnadmin", actionSource);
		this.svnserveField = createExecutableField(LocalRepositoryTexts.getSvnserveName(), "svnserve", actionSource);
		this.actionPanel = actionPanel;
		this.content = createContent();
	}

	public JComponent getComponent() {
		return this.content;
	}

	public void onShow(MainWindowModel controller) {
		super.load(controller);

		// Both fields start from the paths currently held in SvnExecutables each time the page is
		// loaded.
		this.svnadminField.setSelectedFile(this.executables.getSvnadminExecutable());
		this.svnserveField.setSelectedFile(this.executables.getSvnserveExecutable());
	}

	public void checkExecutables(MainWindowModel controller) {
		this.actionPanel.showPath("Checking executables", new ServerShutdownAction(this, controller));
	}

	private JComponent createContent() {
		HtmlPanel notice = new HtmlPanel();
		notice.setHtml(LocalRepositoryTexts.getInstallationNotice());
		notice.addHyperlinkListener(new BrowserLauncher());

		MnemonicAssigner executablesGroup = MnemonicAssigner.create();
		executablesGroup.addEditor(svnadminField);
		executablesGroup.addEditor(svnserveField);
		executablesGroup.finish();

		FormLayoutBuilder builder = new FormLayoutBuilder();
		builder.addLabelColumn();
		builder.nextMinorColumnIndex();
		builder.nextResizeColumnIndex();
		builder.nextRowIndex();
		builder.nextRelatedRowIndex();
		builder.nextRowIndex();

		builder.addRowGap();
		builder.nextRowIndex();
		builder.addRowGap();
		builder.nextRowIndex();

		// The notice and the hint occupy rows 0 and 2 across the three declared columns, and the
		// two fields rows 4 and 6, with the rows in between serving as gaps.
		builder.add(notice.getComponent(), 0, 0, 1, 3);
		builder.add(ImageFactory.createWrappedText(LocalRepositoryTexts.getExecutablesHint(), IconSet.getSystemFont(), 400), 2, 0, 1, 3);

		builder.add(svnadminField, 4, 0);
		builder.add(svnserveField, 6, 0);

		return builder.getContainer();
	}

	static void checkTool(FileChooserField field, String name) throws ItemException {
		File executable = field.getSelectedFile();
		// A null selection, or a path that is missing or a directory, is rejected before anything
		// is run.
		if (executable == null || !executable.isFile()) {
			throw new ItemException(field, "Please specify the absolute path to '" + name + "'.");
		}

		Process process;
		try {
			// The absolute path is executed directly with the single argument --version, without a
			// shell.
			process = Runtime.getRuntime().exec(new String[]{executable.getAbsolutePath(), "--version"});
		}
		catch (IOException e) {
			throw executableError(field, e);
		}

		try {
			ByteArrayOutputStream outputBuffer = StreamPump.capture(process.getInputStream());

			// Standard error is drained as well, since a child process whose output pipe fills up
			// can stall.
			StreamPump.drain(process.getErrorStream());

			ValueHolder resultHolder = new ValueHolder();

			// ProcessWaiter waits on the process in its own thread, and join caps the wait at 5000
			// ms; after that the output gathered so far is checked whether or not the process has
			// ended.
			Thread thread = new ProcessWaiter("execute-" + name + "-thread", resultHolder, process);
			thread.start();

			// Wait max 5 seconds
			thread.join(5000);

			String result = new String(outputBuffer.toByteArray());
			// The output must begin with the tool name, so for name svnserve a reply starting
			// "svnserve, version" passes; anything else is logged and reported together with the
			// captured output.
			if (!result.startsWith(name)) {
				logger.warn(result);

				throw new ItemException(field, "'" + executable.getAbsolutePath() + "' seems to be no valid '" + name + "' executable.", "Ensure that you can manually execute '" + executable.getAbsolutePath() + " --version'. The current output is:\n" + result);
			}
		}
		catch (InterruptedException e) {
			throw executableError(field, e);
		}
		finally {
			// The process is destroyed on every path, success included, so a tool that hangs on
			// --version does not outlive the check.
			process.destroy();
		}
	}

	private static ItemException executableError(FileChooserField field, Exception e) {
		// checkTool calls this only after its null check, so getSelectedFile returns a file here.
		String message = "Can't execute '" + field.getSelectedFile().getAbsolutePath() + "'.";

		logger.debugThrowable(message, e);

		return new ItemException(field, message, "Details: " + e.getMessage());
	}

	private static FileChooserField createExecutableField(String title, String name, ActionSource actionSource) {
		// On Windows .exe is added to the name used for the chooser's file pattern.
		if (Platform.isWindows()) {
			name += ".exe";
		}

		FileResolver fileChooser = FileChooserBase.create(new FilePatternList(LocalRepositoryTexts.getExecutableLabel(), name), new FileReadabilityChecker(title, actionSource), null);
		return new FileChooserField(title, fileChooser, actionSource);
	}

	public void save(ItemPage model) {
		// Saving performs no direct write; it runs the executable check through the progress
		// panel.
		checkExecutables((MainWindowModel) model);
	}

	public void load(ItemPage model) {
		onShow((MainWindowModel) model);
	}

	static FileChooserField adminToolOf(SvnServeSetupPanel panel) {
		return panel.svnadminField;
	}

	static FileChooserField serveToolOf(SvnServeSetupPanel panel) {
		return panel.svnserveField;
	}

	static SvnExecutables executablesOf(SvnServeSetupPanel panel) {
		return panel.executables;
	}
}
