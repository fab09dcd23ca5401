package talvatra;

/**
 * Root url node providing some additional information.
 */
public final class ResolvedRevisionNode extends TreeNode2 {
	public static ResolvedRevisionNode create(Handler3 rootUrl, Task2 changeListener) {
		return new ResolvedRevisionNode(rootUrl, changeListener);
	}

	private final Handler3 revision;
	private final Task2 changeListener;

	private Handler3 parentRevision;

	/**
	 * Stays null until it is set.
	 */
	private Long sequenceNumber;
	private String label;

	/**
	 * Constructs a new ResolvedRevisionNode object.
	 *
	 * @param revision  the revision for this root url
	 * @param changeListener the listener to notify of changes
	 */
	private ResolvedRevisionNode(Handler3 revision, Task2 changeListener) {
		// A root node with no parent, at the root path.
		super(null, RepositoryPath.ROOT);

		Guard.requireNonNull(revision);
		this.revision = revision;

		this.changeListener = Guard.requireNonNull(changeListener);
	}

	/**
	 * Returns this root url's revision.
	 */
	public Handler3 getRootUrl() {
		return revision;
	}

	/**
	 * Returns the sequence number for this root.
	 */
	public Long getSequenceNumber() {
		return sequenceNumber;
	}

	/**
	 * Sets the sequence number.
	 */
	public void setSequenceNumber(Long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;

		// The listener is notified on every call, even if the value is unchanged.
		changeListener.execute();
	}

	/**
	 * Returns the label.
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the label.
	 */
	public void setLabel(String label) {
		this.label = label;

		// The same notification as for the sequence number.
		changeListener.execute();
	}

	public Handler3 getParentRevision() {
		return parentRevision;
	}

	public void setParentRevision(Handler3 parentRevision) {
		// Unlike the other setters, this one does not notify the listener.
		this.parentRevision = parentRevision;
	}

	// The form the selection provider calls: isResolved() is isSorted().
	public boolean isResolved() {
		return isSorted();
	}

	public Long getRevision() {
		return getSequenceNumber();
	}
}
