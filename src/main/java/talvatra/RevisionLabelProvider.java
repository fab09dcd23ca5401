/*
 * Keeps the arguments for a single-source URL copy and, each time format is called, runs
 * CopyUrlCommand.copyUrlToUrl with the given clients, returning its string as the label.
 */
package talvatra;

import java.util.Collections;

import org.tmatesoft.svn.core.SVNException;

/**
 * Builds a label by running {@link CopyUrlCommand#copyUrlToUrl} for a single source.
 */
final class RevisionLabelProvider implements LabelBuilder {
	private final PegRevision source;
	private final Handler3 root;
	private final Long revision;
	private final String path;
	private final boolean recursive;

	public RevisionLabelProvider(PegRevision source, Handler3 root, Long revision,
			String path, boolean recursive) {
		this.source = source;
		this.root = root;
		this.revision = revision;
		this.path = path;
		this.recursive = recursive;
	}

	public String format(ClientHolder clients, DoubleValueListener progressListener, CancelToken cancelHandler) throws SVNException {
		// The source is wrapped in a one-element list, and the fourth argument is always false; an
		// SVNException from the copy passes straight to the caller.
		return CopyUrlCommand.copyUrlToUrl(Collections.singletonList(source), revision, root, false, recursive,
				path, clients);
	}
}
