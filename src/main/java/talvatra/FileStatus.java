/*
 * Fixed set of file states, each carrying a label and icons. The icons are cut from one shared
 * files image laid out as a 16-pixel grid and a 12-pixel grid.
 */
package talvatra;

import javax.swing.Icon;

public final class FileStatus {
    /**
     * The grids must be declared before the constants, since each constant's constructor reads
     * them during static initialization.
     */
    private static final IconGrid largeIconSource = new IconGrid(Filter.getFilesIcon(), 16, 16, 0);
    private static final IconGrid smallIconSource = new IconGrid(Filter.getFilesIcon(), 12, 12, 0);
    public static final FileStatus MODIFIED = new FileStatus("modified", StatusIconIndex.MODIFIED);
    public static final FileStatus ADDED = new FileStatus("added", StatusIconIndex.ADDED);
    private static final FileStatus COPIED = new FileStatus("copied", StatusIconIndex.COPIED);
    public static final FileStatus REMOVED = new FileStatus("removed", StatusIconIndex.REMOVED);
    public static final FileStatus REPLACED = new FileStatus("replaced", StatusIconIndex.REPLACED);
    public static final FileStatus CONFLICTED = new FileStatus("conflicted", StatusIconIndex.CONFLICT);
    private final String label;
    private final Icon icon;
    private final Icon smallIcon;
    private final Icon paddedIcon;

    private FileStatus(String label, int kind) {
        this.label = label;
        // Both icons take cell (0, kind) from their grid, so one kind index selects the same
        // picture at two sizes.
        this.icon = largeIconSource.createImageIcon(0, kind);
        this.smallIcon = smallIconSource.createImageIcon(0, kind);
        // Centres the 12-pixel icon in a 16 by 16 box so it lines up with full-size icons.
        this.paddedIcon = CenteredIcon.wrapCentered(16, 16, this.smallIcon);
    }

    public String toString() {
        return this.label;
    }

    public Icon getIcon() {
        return this.icon;
    }

    public Icon getPaddedIcon() {
        return this.paddedIcon;
    }
}
