package talvatra;

final class SettingsPair {

	/**
	 * Each value already set in current wins and is kept. Only a null field, or a null current,
	 * takes the given default.
	 */
	public static SettingsPair merge(final SettingsPair current, final ChangeKind first, final ChangeKind second) {
		ChangeKind mergedA = current != null && current.first != null ? current.first : first;
		ChangeKind mergedB = current != null && current.second != null ? current.second : second;

		return new SettingsPair(mergedA, mergedB);
	}

	private final ChangeKind first;

	private final ChangeKind second;

	private SettingsPair(final ChangeKind first, final ChangeKind second) {
		this.first = first;
		this.second = second;
	}

	public ChangeKind getFirst() {
		return first;
	}

	public ChangeKind getSecond() {
		return second;
	}
}
