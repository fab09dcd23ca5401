/*
 * Holds parallel arrays of column names and widths, stored and returned as passed without copying,
 * so later changes to them show through.
 */
package talvatra;

public final class ColumnSpec {

	private final String[] names;

	private final int[] widths;

	public ColumnSpec(final String[] names, final int[] widths) {
		this.names = names;
		this.widths = widths;
	}

	public String[] getNames() {
		return names;
	}

	public int[] getWidths() {
		return widths;
	}
}
