package talvatra;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import org.tmatesoft.svn.core.SVNDepth;
import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.wc.SVNStatus;
import org.tmatesoft.svn.core.wc.SVNStatusType;

import lombok.SneakyThrows;

/**
 * Pairs files that the comparator treats as the same entry and records which were added or
 * removed.
 */
public final class WorkingCopyFiles {
	/// <summary>Indicates whether WorkingCopyFiles is enabled; if not, setModified
	/// records nothing.</summary>
	private static final boolean enabled = (Platform.isWindows() || Platform.isMac());

	/**
	 * <summary>A <c>TreeMap</c> which maps each file onto its stored entry, ordered by the
	 * comparator created for the working copy directory.</summary>
	 */
	private final TreeMap entriesByPath;

	/// <summary>A <c>Set</c> storing the files recorded as added</summary>
	private Set addedFiles;

	/// <summary>A <c>Set</c> storing the files recorded as removed</summary>
	private Set removedFiles;

	/// <summary>Indictes whether <c>WorkingCopyFiles</c> are enabled.</summary>
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * <summary>Renames the physical working copy file to the name of its missing pristine
	 * entry, going through a temporary file.</summary>
	 * <param name="file">the file inside the working copy which gets restored</param>
	 */
	public static void restore(final FilePath file, final Context copyContext,
			final ClientHolder clientHolder) {
		final File internalFile = copyContext.toFile(file);

		final File workingCopyFile = WorkingCopyFiles.findWorkingCopyFile(internalFile);
		final File pristineCopyFile = WorkingCopyFiles.findPristineFile(internalFile,
				clientHolder, copyContext);

		// Two renames through a temporary name, so a rename that only changes letter case still
		// goes through.
		try {
			final File temporaryFile = File.createTempFile(workingCopyFile.getName(), ".talvatra",
					internalFile.getParentFile());
			// Only the unique name is wanted here; the file is deleted so the first rename has a
			// free target.
			if (!temporaryFile.delete()) {
				throw new UnexpectedStateException("Could not delete temporary file '" + temporaryFile + "'.");
			}

			if (!workingCopyFile.renameTo(temporaryFile)) {
				throw new UnexpectedStateException("Could not rename '" + workingCopyFile + "' to '"
						+ temporaryFile + "'.");
			}

			if (!temporaryFile.renameTo(pristineCopyFile)) {
				throw new UnexpectedStateException("Could not rename '" + temporaryFile + "' to '"
						+ pristineCopyFile + "'.");
			}
		} catch (IOException exception) {
			throw new UnexpectedStateException(exception);
		}
	}

	/// <summary>Constructs the <c>WorkingCopyFiles</c> for the specified working copy
	/// directory.</summary>
	/// <param name="workingCopyDirectory">the working copy directory for which the files
	/// should be checked</param>
	public WorkingCopyFiles(final File workingCopyDirectory) {
		// The comparator decides which paths count as the same key in every lookup below.
		this.entriesByPath = new TreeMap(new FilePathComparator(this, workingCopyDirectory));
	}

	/**
	 * <summary>Returns all <c>FilePaths</c> recorded as added by <c>setModified</c>.</summary>
	 * <returns>all <c>FilePaths</c> which were recorded as added</returns>
	 */
	public Set getAddedFiles() {
		// Read-only view of the live set, or an empty set before anything was recorded.
		return addedFiles != null ? Collections.unmodifiableSet(addedFiles) : Collections.EMPTY_SET;
	}

	/**
	 * <summary>Returns all <c>FilePaths</c> recorded as removed by <c>setModified</c>.</summary>
	 * <returns>all <c>FilePaths</c> which were recorded as removed</returns>
	 */
	public Set getRemovedFiles() {
		return removedFiles != null ? Collections.unmodifiableSet(removedFiles)
				: Collections.EMPTY_SET;
	}

	/**
	 * <summary>Returns the first file of the entry stored for the specified file.</summary>
	 * <returns>the first file of the entry (<c>null</c> if the file is unknown)</returns>
	 */
	public FilePath findOriginal(final FilePath pristineFile) {
		final ItemPair originalAndPristineFile = (ItemPair) entriesByPath.get(pristineFile);
		return originalAndPristineFile != null ? ItemPair.getFirst(originalAndPristineFile) : null;
	}

	/**
	 * <summary>Returns the second file of the entry stored for the specified file.</summary>
	 * <returns>the second file of the entry (<c>null</c> if the file is unknown or the entry
	 * has none)</returns>
	 */
	public FilePath findPristine(final FilePath workingCopyFile) {
		final ItemPair originalAndPristineFile = (ItemPair) entriesByPath.get(workingCopyFile);
		return originalAndPristineFile != null ? ItemPair.getSecond(originalAndPristineFile) : null;
	}

	/**
	 * <summary>Records the flag for the specified file. Unknown files get a new entry. If a
	 * known file (by the comparator) comes with a different flag, the flagged one of both is
	 * recorded in <see cref="#getAddedFiles()"/>, the other one in
	 * <see cref="#getRemovedFiles()"/>. Does nothing if not enabled.</summary>
	 * @param file the path to record
	 * @param nowModified the flag to record for the file
	 */
	public void setModified(final FilePath file, final boolean nowModified) {
		Guard.requireNonNull(file);

		if (!enabled) {
			return;
		}

		final ItemPair originalAndPristineFile = (ItemPair) entriesByPath.get(file);
		// Only a known entry whose flag differs counts as a pairing; a repeat with the same flag
		// changes nothing.
		if (originalAndPristineFile != null
				&& ItemPair.isFlag(originalAndPristineFile) != nowModified) {
			final FilePath originalFile;
			final FilePath pristineFile;

			// The flagged side becomes the original (added) and the other side the pristine
			// (removed).
			if (ItemPair.isFlag(originalAndPristineFile)) {
				originalFile = ItemPair.getFirst(originalAndPristineFile);
				pristineFile = file;
			} else {
				originalFile = file;
				pristineFile = ItemPair.getFirst(originalAndPristineFile);
			}

			// Both sets are created together, so one null check covers both.
			if (addedFiles == null) {
				this.addedFiles = new HashSet();
				this.removedFiles = new HashSet();
			}

			// A file may not be in both sets; these checks guard that.
			Guard.checkCondition(!removedFiles.contains(originalFile));
			addedFiles.add(originalFile);

			Guard.checkCondition(!addedFiles.contains(pristineFile));
			removedFiles.add(pristineFile);

			// Marked flagged, so a later call with flag false pairs again.
			entriesByPath.put(file, new ItemPair(originalFile, pristineFile, true, null));
		} else if (originalAndPristineFile == null) {
			// A new entry starts with no second file, so findPristine returns null for it.
			entriesByPath.put(file, new ItemPair(file, null, nowModified, null));
		}
	}

	private static File findWorkingCopyFile(final File phantomFile) {
		final File workingCopyDirectory = phantomFile.getParentFile();

		Guard.checkCondition(FileLinkUtil.isNonLinkDirectory(workingCopyDirectory, true));

		final List childFiles = FileUtils.listFiles(workingCopyDirectory);
		File result = null;

		for (Iterator it = childFiles.iterator(); it.hasNext();) {
			final File childFile = (File) it.next();

			// Matching is by sameFile, not by exact name; exactly one directory entry has to
			// match.
			if (!FileUtils.sameFile(childFile, phantomFile)) {
				continue;
			}

			if (result != null) {
				throw new UnexpectedStateException(
						"There are multiple working copy files with the same canonical name - this should not be possible and indicates a severe problem!");
			}

			result = childFile;
		}

		if (result == null) {
			throw new UnexpectedStateException("File '" + phantomFile + "' does not physically exist.");
		}

		return result;
	}

	@SneakyThrows
	private static File findPristineFile(final File workingCopyFile,
			final ClientHolder clientHolder, final Context copyContext) {
		final StatusReporter2 statusReporter = clientHolder.createWorkingCopyClient(null);
		final NodeCache cache = new NodeCache(copyContext);

		// Reads the status only for the parent's direct children, collected in the cache.
		statusReporter.walkStatus(workingCopyFile.getParentFile(), SVNDepth.IMMEDIATES,
				new StatusFlags(false, false, false, false, false, false, true), cache,
				null, null);

		File result = null;

		for (Iterator it = cache.getEntries().values().iterator(); it.hasNext();) {
			final SVNStatus status = (ExternalStatus) it.next();

			// The pristine side has to be a file that status reports as missing.
			if (status.getKind() != SVNNodeKind.FILE
					|| status.getContentsStatus() != SVNStatusType.STATUS_MISSING) {
				continue;
			}

			final File file = status.getFile();
			if (!FileUtils.sameFile(file, workingCopyFile)) {
				continue;
			}

			if (result != null) {
				throw new UnexpectedStateException(
						"There are multiple pristine files with the same canonical name -- this should not be possible and indicates a severe problem!");
			}

			result = file;
		}

		if (result == null) {
			throw new UnexpectedStateException(
					"Could not determine pristine copy for '" + workingCopyFile + "'");
		}

		return result;
	}

}
