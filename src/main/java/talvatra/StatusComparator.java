/*
 * Supplies the remote-status column. The displayed text is the status name, and sorting compares
 * the two items' remote statuses null-safely before the reverse flag is applied.
 */
package talvatra;

final class StatusComparator extends AbstractNodeRenderer {

	public StatusComparator() {
		super(ColumnNames.remoteState());
	}

	/**
	 * Nulls are handled by compareNullSafe; the order is then flipped when reversed.
	 */
	public int compare(ChangeItem firstMethod, ChangeItem secondMethod, boolean reversed) {
		RemoteStatus remoteStatus1 = firstMethod.getRemoteStatus();
		RemoteStatus remoteStatus2 = secondMethod.getRemoteStatus();
		int result = CompareUtils.compareNullSafe(remoteStatus1, remoteStatus2);
		return CompareUtils.compareWithOrder(result, reversed);
	}

	/**
	 * Null when there is no remote status.
	 */
	protected String getSortText(ChangeItem object) {
		RemoteStatus remoteStatus = object.getRemoteStatus();
		return remoteStatus != null ? remoteStatus.getName() : null;
	}

	protected String renderText(Object object) {
		return getSortText((ChangeItem) object);
	}

	/**
	 * This untyped overload casts both arguments to ChangeItem, so any other type throws
	 * ClassCastException.
	 */
	public int compare(Object firstMethod, Object secondMethod, boolean reversed) {
		return compare((ChangeItem) firstMethod, (ChangeItem) secondMethod, reversed);
	}
}
