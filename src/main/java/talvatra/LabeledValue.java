/*
 * Immutable pair of a display label and an ActionId. toString returns only the label, which is
 * what default Swing renderers show. valueOf pulls out the id.
 */
package talvatra;

final class LabeledValue {

	private final String label;
	private final ActionId value;

	public LabeledValue(String label, ActionId value) {
		this.label = label;
		this.value = value;
	}

	public String getLabel() {
		return label;
	}

	public ActionId getValue() {
		return value;
	}

	public String toString() {
		return label;
	}

	static ActionId valueOf(LabeledValue labeledValue) {
		return labeledValue.value;
	}
}
