/*
 * Adds primitive setters that box their argument and hand it to the boxed setters declared by the
 * supertypes.
 */
package talvatra;

/**
 * Abstract superclass for all settings persisters.
 */
public abstract class PropertyStore extends TypedPropertyReader implements KeymapWriter {

	public final void setBoolean(String name, boolean val) {
		// Uses the shared Boolean constants, so no new object is allocated.
		setBoxedBoolean(name, val ? Boolean.TRUE : Boolean.FALSE);
	}

	public final void setInt(String name, int val) {
		setBoxedInteger(name, new Integer(val));
	}

	public final void setLong(String name, long val) {
		setBoxedLong(name, new Long(val));
	}
}
