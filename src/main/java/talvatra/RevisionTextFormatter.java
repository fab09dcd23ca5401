/*
 * Renders tree rows for change entries as ten aligned text columns: an opening bracket, the
 * location label, the revision text, the date, the branch name, the author, the count text, the
 * count noun, a closing bracket and a free label. The constructor measures column widths once from
 * all entries' values and gives width zero to any column whose filter is off. The overrides then
 * report width, spacing, offset and alignment by column index. Rows for other nodes render as a
 * single column whose text is a revision description, an item's file name or a message. Icons and
 * colour come from an internal LocationCellRenderer.
 */
package talvatra;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;

final class RevisionTextFormatter extends MultiColumnCellRenderer {
    private final Access access;
    private final LocationCellRenderer locationRenderer;
    private final DateFormat dateFormat;
    /**
     * Width of each of the ten columns, indexed as in getColumnText.
     */
    private final int[] columnCounts;

    public RevisionTextFormatter(StatusResolver statusResolver, Access access, boolean kindFilter, boolean locationFilter, boolean branchFilter,
                                 boolean authorFilter, boolean countFilter, List entries, DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        this.access = Guard.requireNonNull(access);
        this.locationRenderer = new LocationCellRenderer(statusResolver, access, false, false, false, false, false, dateFormat);
        this.columnCounts = new int[10];
        this.columnCounts[0] = measureMaxWidth((Collection) Collections.singletonList("["));
        // Only the widest value counts, so a set of distinct values gives the same width as a full
        // list. The kind, location, branch and author flags guard columns 1, 3, 4 and 5, while
        // countFilter guards both 6 and 7.
        this.columnCounts[1] = kindFilter ? measureMaxWidth(toStringSet(entries)) : 0;
        this.columnCounts[2] = measureMaxWidth((Collection) toNameList(entries));
        this.columnCounts[3] = locationFilter ? measureMaxWidth((Collection) toDateList(entries, dateFormat)) : 0;
        this.columnCounts[4] = branchFilter ? measureMaxWidth(toAuthorSet(entries)) : 0;
        this.columnCounts[5] = authorFilter ? measureMaxWidth(toPathSet(entries)) : 0;
        this.columnCounts[6] = countFilter ? measureMaxWidth(toKindSet(entries)) : 0;
        this.columnCounts[7] = countFilter ? measureMaxWidth(toFlagSet(entries)) : 0;
        this.columnCounts[8] = measureMaxWidth((Collection) Collections.singletonList("]"));
        // The last, label column always gets width 1, whatever its content.
        this.columnCounts[9] = 1;
    }

    protected int getColumnCount(Object target) {
        if (!(target instanceof ChangeEntryNode)) {
            // Rows that are not entries use one column; the width, spacing and offset overrides
            // likewise return 1 for them.
            return 1;
        }
        return this.columnCounts.length;
    }

    protected int getColumnWidth(Object target, int index) {
        if (!(target instanceof ChangeEntryNode)) {
            return 1;
        }
        return this.columnCounts[index];
    }

    protected int getColumnSpacing(Object target, int index) {
        if (!(target instanceof ChangeEntryNode)) {
            return 1;
        }
        // No gap before the first column, and 5 before each later one.
        return index == 0 ? 0 : 5;
    }

    protected int getColumnOffset(Object target, int index) {
        if (!(target instanceof ChangeEntryNode)) {
            return 1;
        }
        // Columns 0 and 8, the brackets, have no offset; every other column is offset by 5.
        return index != 0 && index != 8 ? 5 : 0;
    }

    protected String getColumnText(Object target, int index) {
        TypedNode node = ((TypedNode) target);
        if (node instanceof RevisionNode) {
            return ((RevisionNode) node).getDescription();
        }

        if (node instanceof ItemHolder) {
            // Item rows show only the name part of the item's path.
            return PathUtils.getName(((ItemHolder) node).getValue().getPath());
        }

        if (node instanceof MessageNode) {
            return ((MessageNode) node).getMessage();
        }

        if (!(node instanceof ChangeEntryNode)) {
            // Any other node type renders no text.
            return null;
        }

        // A non-ChangeEntryNode node returns before this point, so the cast is reached only for
        // ten-column rows.
        ChangeEntry entry = ((ChangeEntryNode) target).getValue();
        String revisionText = LocationCellRenderer.getRevisionText(entry);
        if (index == 0) {
            return "[";
        }
        if (index == 1) {
            return LocationCellRenderer.getLocationLabel(entry);
        }
        if (index == 2) {
            return revisionText;
        }
        if (index == 3) {
            // The date column formats getRevision3 with the shared DateFormat, the same conversion
            // toDateList uses when measuring it.
            return this.dateFormat.format(new Date(entry.getRevision3()));
        }
        if (index == 4) {
            return LocationCellRenderer.getBranchName(entry);
        }
        if (index == 5) {
            return LocationCellRenderer.getAuthor(entry);
        }
        if (index == 6) {
            return LocationCellRenderer.getCountText(entry);
        }
        if (index == 7) {
            return LocationCellRenderer.getCountNoun(entry);
        }
        if (index == 8) {
            return "]";
        }
        if (index == 9) {
            return LocationCellRenderer.getLabelText(entry, this.access);
        }
        // Index 10 or higher lies outside the fixed columns.
        throw new UnexpectedStateException();
    }

    protected TextAlignment getColumnAlignment(Object target, int index) {
        if (!(target instanceof ChangeEntryNode)) {
            return TextAlignment.LEFT;
        }
        // The revision text and count text are right-aligned so their numbers line up.
        if (index == 2 || index == 6) {
            return TextAlignment.RIGHT;
        }
        return TextAlignment.LEFT;
    }

    protected Icon getNodeIcon(Object target, boolean expanded, boolean leaf) {
        // Icon choice goes to the location renderer, which was built with every column option off.
        return locationRenderer.getIcon(target, expanded, leaf);
    }

    protected Color getBackground(Object contextObject) {
        return locationRenderer.getForeground(contextObject);
    }

    private static Set toStringSet(List entries) {
        Set array = new HashSet();
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(LocationCellRenderer.getLocationLabel((ChangeEntry) iter.next()));
        }
        return array;
    }

    private static List toNameList(List entries) {
        List array = new ArrayList();
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(LocationCellRenderer.getRevisionText((ChangeEntry) iter.next()));
        }
        return array;
    }

    private static List toDateList(List entries, DateFormat dateFormat) {
        List array = new ArrayList();
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(dateFormat.format(new Date(((ChangeEntry) iter.next()).getRevision3())));
        }
        return array;
    }

    private static Set toAuthorSet(List entries) {
        Set array = new HashSet();
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(LocationCellRenderer.getBranchName((ChangeEntry) iter.next()));
        }
        return array;
    }

    private static Set toPathSet(List entries) {
        Set array = new HashSet();
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(LocationCellRenderer.getAuthor((ChangeEntry) iter.next()));
        }
        return array;
    }

    private static Set toKindSet(List entries) {
        Set array = new HashSet();
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(LocationCellRenderer.getCountText((ChangeEntry) iter.next()));
        }
        return array;
    }

    private static Set toFlagSet(List entries) {
        Set array = new HashSet(2);
        for (Iterator iter = entries.iterator(); iter.hasNext(); ) {
            array.add(LocationCellRenderer.getCountNoun((ChangeEntry) iter.next()));
        }
        return array;
    }
}
