/*
 * Fixed set of five change kinds, each with a display label, an icon tile cut from one shared
 * image grid, and a running ordinal. All five are created once during static initialization. The
 * private constructor means no other instances can exist, so identity comparison is enough.
 */
package talvatra;

import javax.swing.Icon;

public final class ChangeType4
{

	private ChangeType4(final String label, final Icon icon, final int ordinal)
	{
		this.label = label;
		this.icon = icon;
		this.ordinal = ordinal;
	}

	public String getLabel()
	{
		return label;
	}

	public Icon getIcon()
	{
		return icon;
	}

	public int getOrdinal()
	{
		return ordinal;
	}

	/**
	 * Declared before the constants so that the grid exists when their initializers run; moved
	 * below them, icons would still be null. Ordinals follow declaration order: remove 0, add 1,
	 * copy 2, replace 3, modify 4.
	 */
	private static final IconGrid icons = new IconGrid(Filter.getCommitChangesIcon(), 12, 12, 0);
	private static int nextOrdinal = 0;
	public static final ChangeType4 remove = new ChangeType4("Remove", icons.createTile(0, 1), nextOrdinal++);
	public static final ChangeType4 add = new ChangeType4("Add", icons.createTile(0, 0), nextOrdinal++);
	public static final ChangeType4 copy = new ChangeType4("Copy", icons.createTile(0, 2), nextOrdinal++);
	public static final ChangeType4 replace = new ChangeType4("Replace", icons.createTile(0, 3), nextOrdinal++);
	public static final ChangeType4 modify = new ChangeType4("Modify", icons.createTile(0, 4), nextOrdinal++);
	private final String label;
	private final Icon icon;
	private final int ordinal;
}
