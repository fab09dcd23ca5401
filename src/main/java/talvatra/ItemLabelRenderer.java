/*
 * Renders the copy source of a repository entry as text, or null when the entry has no copy-from
 * URL. A source under the working copy target is shown as a relative path, and any other source
 * uses the fallback formatter. The copy revision is appended in parentheses, for example
 * "src/A.java (42)".
 */
package talvatra;

final class ItemLabelRenderer extends ReferenceRenderer {
	private final ConflictTreeController workingCopy;
	private final NodeLabelProvider fallbackFormatter;

	public ItemLabelRenderer(ConflictTreeController workingCopy, NodeLabelProvider fallbackFormatter) {
		super(ColumnNames.copyFrom());
		this.workingCopy = workingCopy;
		this.fallbackFormatter = fallbackFormatter;
	}

	/**
	 * The ancestor test decides between the relative path and the fallback label, so sources
	 * outside the target never reach pathRelativeTo.
	 */
	protected String formatItem(RepositoryEntry repositoryEntry) {
		Handler3 handler = repositoryEntry.getCopyFromUrl();
		if (handler == null) {
			return null;
		}

		String label;
		if (this.workingCopy.getTarget().isAncestorOf(handler)) {
			label = PathUtils.toPathString(handler.pathRelativeTo(this.workingCopy.getTarget()));
		} else {
			label = this.fallbackFormatter.labelOf(handler);
		}

		return label + " (" + repositoryEntry.getCopyFromRevision() + ")";
	}

	protected String renderText(Object item) {
		return formatItem((RepositoryEntry) item);
	}
}
