/*
 * Immutable pair of a change kind and an event type. merge keeps each non-null value of current
 * and fills only the null ones from the arguments. For current (A, null) and arguments (B, E) the
 * result is (A, E); a null current gives (first, second).
 */
package talvatra;

final class SettingsPair {

	public static SettingsPair merge(final SettingsPair current, final ChangeKind first, final EventType second) {
		ChangeKind mergedA = current != null && current.first != null ? current.first : first;
		EventType mergedB = current != null && current.second != null ? current.second : second;

		return new SettingsPair(mergedA, mergedB);
	}

	private final ChangeKind first;

	private final EventType second;

	private SettingsPair(final ChangeKind first, final EventType second) {
		this.first = first;
		this.second = second;
	}

	public ChangeKind getFirst() {
		return first;
	}

	public EventType getSecond() {
		return second;
	}
}
