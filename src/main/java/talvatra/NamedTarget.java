/*
 * An immutable holder that pairs a Handler3 target with a name, a label and a description.
 * toString delegates to the target, so its string form is the target's text, not the name or the
 * label.
 */
package talvatra;

final class NamedTarget {

	private final String name;
	private final Handler3 target;
  private final String label;
  private final String description;

  public NamedTarget(Handler3 target, String name, String label, String description) {
    this.label = label;
    this.description = description;
    this.target = target;
		this.name = name;
	}

	public String toString() {
		return target.toString();
	}

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public String getDescription() {
		return description;
	}

	public Handler3 getTarget() {
		return target;
	}
}
