/*
 * Fixed set of revision kinds, each with a label and eight icons cut from one shared IconGrid.
 * Each kind reads its tiles at its own baseColumn, with tile index 0 to 7. Those eight tiles cover
 * every combination of selected, disabled and focused, and getIcon picks one from the three flags.
 */
package talvatra;

import javax.swing.Icon;

public final class RevisionKind {
    /**
     * Declared before the constants because their constructors read it. Static initialisers run in
     * textual order, so placing this below them would leave it null.
     */
    private static final IconGrid iconSheet = new IconGrid(Filter.getTreelogDirectoriesIcon(), 16, 16, 0);

    public static final RevisionKind DEFAULT = new RevisionKind("default", IconSlots.DEFAULT);
    public static final RevisionKind ERROR = new RevisionKind("error", IconSlots.ERROR);
    public static final RevisionKind TRUNK = new RevisionKind("trunk", IconSlots.TRUNK);
    public static final RevisionKind BRANCH = new RevisionKind("branch", IconSlots.BRANCH);
    public static final RevisionKind TAG = new RevisionKind("tag", IconSlots.TAG);
    public static final RevisionKind INTERMEDIATE = new RevisionKind("intermediate", IconSlots.INTERMEDIATE);

    private final Icon[] icons = new Icon[8];
    private final String label;

    private RevisionKind(String label, int baseColumn) {
        for (int i = 0; i < 8; i++) {
            icons[i] = iconSheet.createTile(i, baseColumn);
        }
        this.label = label;
    }

    public String toString() {
        return label;
    }

    /**
     * For example, selected and focused but enabled gives 1 + 0 + 4 = 5, and unselected, disabled
     * and unfocused gives 2.
     */
    public Icon getIcon(boolean selected, boolean enabled, boolean hasFocus) {
        // index bits: selected = 1, disabled = 2, focused = 4
        return icons[(selected ? 1 : 0) + (enabled ? 0 : 2) + (hasFocus ? 4 : 0)];
    }
}
