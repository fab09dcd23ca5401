/*
 * Fixed set of three states compared by identity. The private constructor blocks other instances,
 * and toString returns each state's label.
 */
package talvatra;

final class ModificationState {
	public static final ModificationState NO_CHANGES = new ModificationState("no changes");
	public static final ModificationState INHERITED_MODIFIED = new ModificationState("inherited modified");
	public static final ModificationState MODIFIED = new ModificationState("modified");

	private final String label;

	private ModificationState(final String label) {
		this.label = label;
	}

	public String toString() {
		return label;
	}
}
