/*
 * Lets the user pick one cached repository URL from the log caches and queues a background task
 * for it. The constructor registers the action with its target, and the action is always enabled.
 * performAction first scans the cache entries until one has URLs; if none do, it shows a warning
 * and stops. It then builds one ResourceDescriptor per URL per cache, sorts them and preselects
 * the entry matching the current status. After the user confirms the dialog, it queues a task
 * built from the chosen resource and the dialog's zip and mapping files. Any IOException or
 * SVNException is reported and ends the run.
 */
package talvatra;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;

public final class ShowLogCacheAction extends AbstractChangeHandler {
	private static final Logger2 log = LoggerFactory2.lookupService("talvatra.actions.obfuscateLogCache");

	private final LogCache cacheSource;
	private ExportDialog logSelection;

	public ShowLogCacheAction(final ProjectContext2 target, final LogCache logCache) {
		super(target);
		this.cacheSource = Guard.requireNonNull(logCache);
		target.runCommand(this);
	}

	protected boolean isApplicable(final ProjectContext2 target) {
		return true;
	}

	protected void performAction(final ProjectContext2 target) {
		final ProjectContext context = target.getContext();
		final ActionSource owner = context.getSettings();

		boolean cachesToRebuild = false;
		try {
			// Stops at the first cache that has URLs. getEntries is read again below, so both
			// passes rely on it returning the same caches.
			for (final Iterator iter = cacheSource.getEntries().iterator(); iter.hasNext();) {
				final LogCache3 entry = (LogCache3) iter.next();
				if (entry.getCache().getUrls().size() > 0) {
					cachesToRebuild = true;
					break;
				}
			}
		} catch (final IOException e) {
			ErrorReporter2.reportIOError(e, owner, log);
			return;
		}

		if (!cachesToRebuild) {
			MessageDialogs.showWarningDialog(LogCacheTexts.getLocalizedRebuildTitle(), LogCacheTexts.getNoCachesToRebuild(), null, owner);
			return;
		}

		// Created once on first use and reused by later runs; setEntries refills it each time.
		if (logSelection == null) {
			logSelection = new ExportDialog(owner);
		}

		final RepositoryPoolFactory factory = context.getStatus().getDataSource();

		final List caches = new ArrayList();
		try {
			for (final Iterator iter = cacheSource.getEntries().iterator(); iter.hasNext();) {
				final LogCache3 entry = (LogCache3) iter.next();
				for (final Iterator iter2 = entry.getCache().getUrls().iterator(); iter2.hasNext();) {
					caches.add(new ResourceDescriptor(Handler3.fromSvnUrl((SVNURL) iter2.next()), entry));
				}
			}
		} catch (final IOException e) {
			ErrorReporter2.reportIOError(e, owner, log);
			return;
		} catch (final SVNException e) {
			ErrorReporter2.reportSvnError(e, owner, log);
			return;
		}
		// The descriptors are sorted with the Named.EMPTY comparator before they are shown.
		Collections.sort(caches, Named.EMPTY);
		logSelection.setEntries(caches);

		{
			// Preselects the descriptor matching the current status when RebuildLogCacheAction
			// finds one; otherwise nothing is preselected.
			final ResourceDescriptor entry = RebuildLogCacheAction.findMatchingEntry(caches, context.getStatus());
			if (entry != null) {
				logSelection.select(entry);
			}
		}

		// A false result from showDialog ends the action without queueing anything.
		if (!MessageDialogs.showDialog(logSelection, owner)) {
			return;
		}

		final ResourceDescriptor selectedCache = logSelection.getSelectedCache();
		// After confirmation the dialog must hold a selection; Guard rejects a null one.
		Guard.requireNonNull(selectedCache);

		final SessionTask2 task = new LogCacheObfuscateTask(
				selectedCache.getResource(),
				logSelection.getZipFile(),
				logSelection.getMappingFile(),
				factory,
				cacheSource,
				owner
		);
		target.getWorkspace().getRepository2().addSimpleCommand(task);
	}

	protected void perform(ChangeBase target) {
		performAction((ProjectContext2) target);
	}

	protected boolean isEnabledFor(ChangeBase target) {
		return isApplicable((ProjectContext2) target);
	}
}
