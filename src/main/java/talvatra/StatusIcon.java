/*
 * Pairs each WorkingCopyStatus2 with one tile icon from a shared icon grid and keeps the pairs in
 * a static map for lookup by status. Each constructor call cuts its tile by index and registers
 * itself, and a second instance for the same status fails the guard. Some instances are kept as
 * constants; others are created only to fill the map and are reached through fromKey.
 */
package talvatra;

import java.util.HashMap;
import java.util.Map;

import javax.swing.Icon;

/**
 * Icons for the working copy states, looked up by state.
 */

public final class StatusIcon
{
	/**
	 * Both static fields must stay declared above the constants, because static initializers run
	 * in text order and the constructor uses both.
	 */
	private static final IconGrid iconCache = new IconGrid(Filter.getFilesIcon(), 12, 12, 0);
	private static final Map iconsByType = new HashMap();

	public static final StatusIcon CONFLICT = new StatusIcon(StatusIconIndex.CONFLICT, WorkingCopyStatus2.CONFLICT);
	private static final StatusIcon MERGED = new StatusIcon(StatusIconIndex.MERGED, WorkingCopyStatus2.MERGED);
	public static final StatusIcon MISSING = new StatusIcon(StatusIconIndex.MISSING, WorkingCopyStatus2.MISSING);
	public static final StatusIcon UNVERSIONED = new StatusIcon(StatusIconIndex.UNVERSIONED, WorkingCopyStatus2.UNVERSIONED);
	public static final StatusIcon MODIFIED = new StatusIcon(StatusIconIndex.MODIFIED, WorkingCopyStatus2.MODIFIED);
	public static final StatusIcon DELETED = new StatusIcon(StatusIconIndex.DELETED, WorkingCopyStatus2.DELETED);
	public static final StatusIcon ADDED = new StatusIcon(StatusIconIndex.ADDED, WorkingCopyStatus2.ADDED);
	public static final StatusIcon REPLACED = new StatusIcon(StatusIconIndex.REPLACED, WorkingCopyStatus2.REPLACED);
	public static final StatusIcon UNCHANGED = new StatusIcon(StatusIconIndex.UNCHANGED, WorkingCopyStatus2.UNCHANGED);
	public static final StatusIcon COPIED;
	public static final StatusIcon CASE_CHANGED;

	private final Icon icon;

	/**
	 * Runs after the field initializers above, so by this point the map already holds the nine
	 * earlier entries.
	 */
	static
	{
		new StatusIcon(StatusIconIndex.IGNORED, WorkingCopyStatus2.IGNORED);
		COPIED = new StatusIcon(StatusIconIndex.COPIED, WorkingCopyStatus2.COPIED);
		new StatusIcon(StatusIconIndex.HISTORY_SCHEDULED, WorkingCopyStatus2.HISTORY_SCHEDULED);
		new StatusIcon(StatusIconIndex.OBSTRUCTED, WorkingCopyStatus2.OBSTRUCTED);
		new StatusIcon(StatusIconIndex.INCOMPLETE, WorkingCopyStatus2.INCOMPLETE);
		new StatusIcon(StatusIconIndex.REPOSITORY_ONLY, WorkingCopyStatus2.REPOSITORY_ONLY);
		CASE_CHANGED = new StatusIcon(StatusIconIndex.CASE_CHANGED, WorkingCopyStatus2.CASE_CHANGED);
	}

	/**
	 * Returns the <tt>StatusIcon</tt> instance appropriate to use
	 * for the specified <tt>type</tt>.
	 *
	 * @param type the working copy state
	 * @return the registered icon, or {@code null}
	 */
	public static StatusIcon fromKey(WorkingCopyStatus2 type)
	{
		return (StatusIcon)iconsByType.get(type);
	}

	private StatusIcon(int index, WorkingCopyStatus2 type)
	{
		// All tiles share the first coordinate 0 and differ only by index.
		this.icon = iconCache.createTile(0, index);
		// Rejects a second icon for the same status, which would otherwise replace the first map
		// entry.
		Guard.checkCondition(iconsByType.get(type) == null);
		iconsByType.put(type, this);
	}

	/**
	 * @return the icon
	 */
	public Icon getIcon()
	{
		return icon;
	}
}
