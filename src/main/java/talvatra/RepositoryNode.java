package talvatra;

import lombok.SneakyThrows;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

import org.tmatesoft.svn.core.SVNNodeKind;
import org.tmatesoft.svn.core.SVNProperties;
import org.tmatesoft.svn.core.io.SVNFileRevision;
import org.tmatesoft.svn.core.io.SVNRepository;

/**
 * <summary>A RepositoryNode is a node in the Subversion repository tree.</summary>
 */
public final class RepositoryNode {
	private final SVNRepository repository;
	private final RepositoryPath path;
	private final long revision;

	/**
	 * <summary>Opens a RepositoryNode representing the node which can be found from the specified
	 * repository at the revision as for <c>revisionSpec</c> (the latest one if it has none).</summary>
	 * @param repository the repository for which the node should be opened
	 * @param revisionSpec the location and revision at which the node should be accessed
	 * @return the node opened for the specified parameters
	 */
	public static RepositoryNode open(final SVNRepository repository, final PegRevision revisionSpec) {
		// No revision means the latest revision at the time of opening.
		if (revisionSpec.getRevision() == null) {
			return openAt(repository, revisionSpec.getTarget());
		}

		return openRevision(repository, new RevisionItem(revisionSpec.getTarget(),
				revisionSpec.getRevision().longValue()));
	}

	/**
	 * <summary>Opens the {@link RepositoryNode} for the specified URL at the latest revision of
	 * the repository.</summary>
	 * @param repository the repository in which the node should be accessed
	 * @param pegPath the URL of the node which should be opened
	 * @return the node opened at the latest revision
	 */
	@SneakyThrows
	public static RepositoryNode openAt(final SVNRepository repository, final Handler3 pegPath) {
		return new RepositoryNode(repository, pegPath, repository.getLatestRevision());
	}

	/**
	 * <summary>Opens the {@link RepositoryNode} for the specified URL at the given revision.</summary>
	 * @param repository the repository in which the node should be accessed
	 * @param pegRevision the location and revision at which the node is accessed
	 * @return the node opened for the specified revision
	 */
	public static RepositoryNode openRevision(final SVNRepository repository,
			final RevisionItem pegRevision) {
		return new RepositoryNode(repository, pegRevision.getLocation(), pegRevision.getRevision());
	}

	@SneakyThrows
	private RepositoryNode(final SVNRepository repository, final Handler3 url, final long revision) {
		// Revisions are non-negative; a negative value fails this check.
		Guard.checkCondition(revision >= 0);

		this.repository = repository;

		// The URL has to lie inside the repository location, otherwise the guard throws.
		this.path = Guard.requireNonNull(url.pathRelativeTo(Handler3
				.fromSvnUrl(repository.getLocation())));
		this.revision = revision;
	}

	@SneakyThrows
	public Handler3 getUrl() {
		return Handler3.fromSvnUrl(repository.getLocation()).child(this.path);
	}

	/**
	 * <summary>Returns true if the <c>RepositoryNode</c> exists as a file and false otherwise.</summary>
	 */
	@SneakyThrows
	public boolean isFile() {
		return repository.checkPath(getRepositoryPath(), revision) == SVNNodeKind.FILE;
	}

	/**
	 * <summary>Returns true if the <c>RepositoryNode</c> is a directory and false otherwise.</summary>
	 */
	@SneakyThrows
	public boolean isDirectory() {
		return repository.checkPath(getRepositoryPath(), revision) == SVNNodeKind.DIR;
	}

	@SneakyThrows
	public Collection listDirectory(final SVNProperties properties, final List entries) {
		return repository.getDir(getRepositoryPath(), revision, properties, entries);
	}

	/**
	 * <summary>Opens this file's node at the specified revision, located through its file
	 * revisions.  Throws if no matching file revision is found.</summary>
	 * @param revision the revision at which the node should be opened
	 * @param opener the opener used for the repository of the found location
	 * @return the node at the specified revision
	 */
	@SneakyThrows
	public RepositoryNode openRevisionBefore(final long revision, final SvnRepositoryOpener opener) {
		final List revisions = new ArrayList();
		// Fetches file revisions from the requested one up to this node's own revision.
		repository.getFileRevisions(getRepositoryPath(), revisions, revision, this.revision);

		if (revisions.isEmpty()) {
			throw new UnexpectedStateException("No revisions found for " + this.path + " at revision "
					+ revision + ".");
		}

		SVNFileRevision fileRevision;

		// When the requested revision is not before this node's, the second entry is used if there
		// is more than one.
		if (revision >= this.revision && revisions.size() != 1) {
			fileRevision = (SVNFileRevision) revisions.get(1);
		} else {
			fileRevision = (SVNFileRevision) revisions.get(0);

			// The earliest revision found is later than the one asked for, so no node exists at
			// it.
			if (fileRevision.getRevision() > revision) {
				throw new UnexpectedStateException("Minimum found revision is " + fileRevision.getRevision()
						+ ".");
			}
		}

		// The path of the file revision is resolved against the repository root, because the file
		// may have moved.
		Handler3 url = Handler3.fromSvnUrl(repository.getRepositoryRoot(true)).child(
				RepositoryPath.fromString(fileRevision.getPath()));

		final SVNRepository newRepository = opener.openRepository(url, true);
		return new RepositoryNode(newRepository, url, revision);
	}

	@SneakyThrows
	public void checkout(final File targetFile, final List properties, final MessageSink messages) {
		messages.report(Messages.withSpacedEllipsis("Checking out '"
				+ PathUtils.toDisplayPath(this.path) + "' at revision " + this.revision));

		if (!isFile()) {
			throw new UnexpectedStateException(getUrl() + " is no file at revision " + this.revision + ".");
		}

		try {
			// Properties are fetched only when the caller passes a list to fill.
			final SVNProperties mutablePropertyMap = (properties != null) ? new SVNProperties()
					: null;
			final FileOutputStream output = new FileOutputStream(targetFile);
			try {
				repository.getFile(getRepositoryPath(), revision, mutablePropertyMap, output);
			} finally {
				output.close();
			}

			if (properties != null) {
				for (final Iterator it = _Iterable.iterator(mutablePropertyMap.nameSet()); it
						.hasNext();) {
					String name = (String) it.next();
					properties.add(SvnProperty.fromValue(name, mutablePropertyMap
							.getSVNPropertyValue(name)));
				}
			}
		} catch (FileNotFoundException e) {
			throw new UnexpectedStateException(e);
		}
	}

	private String getRepositoryPath() {
		// Drops the leading slash, e.g. "/trunk/a.txt" becomes "trunk/a.txt".
		return path.getPath().substring(1);
	}

}
