/*
 * Fixed set of five line-ending constants, each with a name, a display label and the value stored
 * in the property. The constants add themselves to the registry in creation order, and values
 * exposes that list read-only.
 */
package talvatra;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Possible line-ending types for the SVN line-ending property.
 */
public final class LineEnding extends NamedConstant {
	/**
	 * Must be initialized before the static block below runs, because each constructor adds itself
	 * to it.
	 */
	private static final List registry = new ArrayList();

	public static final LineEnding AS_IS;
	public static final LineEnding LF;
	public static final LineEnding CR;
	public static final LineEnding CRLF;
	public static final LineEnding NATIVE;

	/**
	 * A read-only view of registry, so it lists the constants even though it is assigned before
	 * they are created.
	 */
	public static final List values = Collections.unmodifiableList(registry);

	/**
	 * Compares the argument against the four non-null values. Anything else, including null,
	 * yields AS_IS, whose value is null.
	 */
	public static LineEnding fromValue(String value) {
		if (CompareUtils.equalsNullSafe(value, LF.getValue())) {
			return LF;
		} else if (CompareUtils.equalsNullSafe(value, CR.getValue())) {
			return CR;
		} else if (CompareUtils.equalsNullSafe(value, CRLF.getValue())) {
			return CRLF;
		} else if (CompareUtils.equalsNullSafe(value, NATIVE.getValue())) {
			return NATIVE;
		} else {
			return AS_IS;
		}
	}

	private final String value;
	private final String label;

	static {
		AS_IS = new LineEnding("as-is", "As Is", null);
		LF = new LineEnding("lf", "LF", "LF");
		CR = new LineEnding("cr", "CR", "CR");
		CRLF = new LineEnding("crlf", "CRLF", "CRLF");
		NATIVE = new LineEnding("native", "Native", "native");
	}

	private LineEnding(String name, String label, String value) {
		super(name);
		registry.add(this);
		this.value = value;
		this.label = label;
	}

	public String getValue() {
		return this.value;
	}

	public String getLabel() {
		return this.label;
	}

}
