/*
 * Entry of kind "obj" that keeps its id attribute in its own field and passes every other
 * attribute to the superclass.
 */
package talvatra;

import java.util.Arrays;
import java.util.List;

final class IdentifiedObjectNode extends KeyTypeEntry {
	/**
	 * A fixed-size list from Arrays.asList shared by all instances, so adding or removing through
	 * getAttributeNames throws UnsupportedOperationException.
	 */
	private static final List reservedKeys = Arrays.asList(new String[] { "key", "type", "id" });

	private String id;

	public IdentifiedObjectNode() {
		super("obj");
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAttribute(String name, String value) {
		// Only the exact, case-sensitive name "id" is intercepted.
		if (name.equals("id"))
			setId(value);
		else
			super.setAttribute(name, value);
	}

	public String getAttribute(String name) {
		if (name.equals("id")) return this.id;
		return super.getAttribute(name);
	}

	/**
	 * Returns the same three names whatever attributes have been set.
	 */
	public List getAttributeNames() {
		return reservedKeys;
	}
}
