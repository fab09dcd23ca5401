package talvatra;

final class SettingsPair {

	/**
	 * Each value already set in current wins and is kept. Only a null field, or a null current,
	 * takes the given default.
	 */
	public static SettingsPair merge(final SettingsPair current, final ColumnSettings first, final FilterSettings second) {
		ColumnSettings mergedA = current != null && current.first != null ? current.first : first;
		FilterSettings mergedB = current != null && current.second != null ? current.second : second;

		return new SettingsPair(mergedA, mergedB);
	}

	private final ColumnSettings first;

	private final FilterSettings second;

	private SettingsPair(final ColumnSettings first, final FilterSettings second) {
		this.first = first;
		this.second = second;
	}

	public ColumnSettings getFirst() {
		return first;
	}

	public FilterSettings getSecond() {
		return second;
	}
}
