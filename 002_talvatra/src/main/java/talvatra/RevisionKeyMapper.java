package talvatra;

public final class RevisionKeyMapper extends AbstractLongColumn {

	public RevisionKeyMapper() {
		super(ColumnNames.lastRevision());
	}

	/**
	 * May return null when the entry carries no revision number.
	 */
	protected Long getRevision(final ChangeItem entry) {
		return entry.getCommittedRevision();
	}

	protected Long toLong(final Object object) {
		return getRevision((ChangeItem) object);
	}

}
