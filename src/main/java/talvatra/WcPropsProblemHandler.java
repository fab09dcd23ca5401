/*
 * Collects working copies whose wcprops URLs were reported bad, and later offers to clean them up.
 * Each confirm call adds the file's working-copy root to a set and logs the bad URL. The first
 * call also posts an information prompt to the Swing event queue. cleanup, also reached through
 * flushTo, waits until setScanFinished has set the scan flag. It then asks the user on the event
 * dispatch thread and, if confirmed, cleans each recorded root. The static helpers give the prompt
 * classes the two warning texts and the context.
 */
package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.SwingUtilities;

final class WcPropsProblemHandler implements VersionUrlFixer {
	private static final Logger2 log = LoggerFactory2.lookupService("talvatra.file.dav-url-check");

	private final ActionSource context;
	/**
	 * Holds working-copy roots, not the reported files, so many bad files in one working copy
	 * trigger a single cleanup of that root.
	 */
	private final Set badUrlFiles = new HashSet();

	/**
	 * Set only through setScanFinished; cleanup blocks until this is true.
	 */
	private boolean scanFinished;

	public WcPropsProblemHandler(final ActionSource context) {
		this.context = context;
	}

	public boolean confirm(final File file, final String status, final String wcUrl, final String fileUrl, final String fix) {
		// The check comes before the add, so only the first report queues the prompt. Nothing
		// shown clears the set, so the prompt appears at most once per handler.
		if (badUrlFiles.isEmpty()) {
			// first error, show information
			SwingUtilities.invokeLater(new WorkingCopyErrorPrompt(this));
		}

		// A file with no working-copy root is rejected by Guard before anything is recorded.
		final File wcRoot = UrlResolver.findWorkingCopyRoot(file, true);
		Guard.requireNonNull(wcRoot);
		this.badUrlFiles.add(wcRoot);

		log.info(new StringBuffer().append("Encountered bad version-url in ").append(file).append(" for '").append(wcUrl).append("' which should point " + "to '")
				.append(fileUrl)
				.append("'").toString());

		// Every report returns false, whatever the URLs are.
		return false;
	}

	public void remove(final File file) {
		log.info(new StringBuffer().append("Called to remove '").append(file).append("'").toString());
	}

	/**
	 * SneakyThrows lets checked exceptions from doCleanup, such as SVNException, propagate without
	 * a throws clause.
	 */
	@SneakyThrows
	public void cleanup(final ClientHolder info) {
		// With nothing reported, cleanup returns at once and does not wait for the scan.
		if (badUrlFiles.isEmpty()) {
			return;
		}

		// wait until the scan is complete
		while (!scanFinished) {
			// Polls once a second on the calling thread; if the flag is never set to true, this
			// loop does not end.
			EdtCheck.sleepSeconds(1);
		}

		// The flag starts unsignaled, so cleanup runs only when the prompt signals it.
		final SyncFlag performCleanup = new SyncFlag(false);

		// ask whether to clean up the affected working copies
		EdtCheck.runOnEdt(new WcPropsCleanupPrompt(this, performCleanup));
		if (performCleanup.isSignaled()) {
			for (final Iterator iterator = badUrlFiles.iterator(); iterator.hasNext();) {
				final File wc = (File) iterator.next();
				// A new WC client is created for each root, and doCleanup is called on it with
				// true.
				info.createWCClient(null).doCleanup(wc, true);
			}
		}
	}

	private String buildScanWarning() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("There are problems with some 'all-wcprops' files in your working copy, which are not consistent with the 'entries' files.");
		buffer.append("\n\n");

		buffer.append("This may indicate that preceding commits MIGHT have affected the wrong files. "
				+ "However this is only possible, if these files have been copied in the past within this working copy and the original files still exist "
				+ "(this does not happen, when having moved resp. renamed files).");
		buffer.append("\n\n");

		buffer.append("TalvaTra will write information of potentially problematic files to");
		buffer.append("\n\n");
		// Shows the absolute path of log.txt under the TempDirectory base directory.
		buffer.append(new File(TempDirectory.getBaseDirectory(), "log.txt").getAbsolutePath());
		buffer.append("\n\n");

		buffer.append("Please let TalvaTra scan the project completely to detect all these files before continuing with your work.");

		return buffer.toString();
	}

	private String buildRefreshWarning() {
		final StringBuffer buffer = new StringBuffer();
		buffer.append("During refreshing of this project, some problems with 'all-wcprops' files have been detected.");
		buffer.append("\n\n");

		buffer.append("TalvaTra can now cleanup all 'all-wcprops' files to avoid these warnings in the future, but "
				+ "this DOES NOT FIX POTENTIALLY WRONG COMMITs in the past.");
		buffer.append("\n\n");

		buffer.append("We strongly recommend to check out a new working copy of your project and compare this one " + "against the current working copy (make sure that both working copies "
				+ "are at the same revision!). There should be no differences (except of your local modifications). If there "
				+ "are differences anyway, please contact support@mail.example.");
		return buffer.toString();
	}

	static String getScanWarning(final WcPropsProblemHandler handler) {
		return handler.buildScanWarning();
	}

	static String getRefreshWarning(final WcPropsProblemHandler handler) {
		return handler.buildRefreshWarning();
	}

	static ActionSource getContext(final WcPropsProblemHandler handler) {
		return handler.context;
	}

	static void setScanFinished(final WcPropsProblemHandler handler, final boolean finished) {
		handler.scanFinished = finished;
	}

	/**
	 * Delegates to cleanup, with the same wait and prompt.
	 */
	public void flushTo(final ClientHolder info) {
		cleanup(info);
	}
}
