package talvatra;

public final class RevisionKeyMapper extends AbstractLongColumn {

	public RevisionKeyMapper() {
		super(ColumnNames.lastRevision());
	}

	/**
	 * May return null when the entry carries no revision number.
	 */
	protected Long getRevision(final ChangeItem entry) {
		// The last changed revision: the status scan keeps it as the head revision (as the tooltip reads it).
		return entry.getHeadRevision();
	}

	protected Long toLong(final Object object) {
		return getRevision((ChangeItem) object);
	}

}
