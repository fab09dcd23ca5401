/*
 * Table column that shows a folder or file icon and the name of each FileInfo, and sorts rows by
 * normalized name in the requested direction. The Object-typed overrides cast their arguments and
 * forward to the typed methods, so every value must be a FileInfo.
 */
package talvatra;

import javax.swing.Icon;

final class FileInfoNameColumn extends IconTextColumn {

    public FileInfoNameColumn() {
        super(Messages.getTableName());
    }

    protected Icon getIcon(final FileInfo ni) {
        // A null value gets no icon.
        if (ni == null) {
            return null;
        }

        return ni.isDirectory()  ?  Icons.getFolderIcon()  :  Icons.getFileIcon();
    }

    protected String getText (final FileInfo ni) {
        return ni.getName();
    }

    public int compareNodes(final FileInfo ni, final FileInfo other, final boolean isAscending) {
        // NameNormalizer compares the two names, and CompareUtils.compareWithOrder applies the
        // ascending or descending direction to that result.
        return CompareUtils.compareWithOrder(NameNormalizer.compare(getText(ni), getText(other)), isAscending);
    }

    // Object-typed variants delegating to the typed methods

    protected Icon getIcon(final Object value) {
        return getIcon((FileInfo)value);
    }

    protected String renderText (final Object value) {
        return getText ((FileInfo)value);
    }

    public int compare (final Object ni1, final Object ni2, final boolean ascending) {
        return compareNodes ((FileInfo)ni1, (FileInfo)ni2, ascending);
    }

}
