/*
 * getIcon casts each row to RevisionItem2 and hands its revision value to the injected Location,
 * which picks the icon; labels come from the NameLabelProvider given to the superclass.
 */
package talvatra;

import javax.swing.Icon;

/**
 * Takes the icon for each row from its revision value.
 */
final class TreeIconRenderer extends AbstractIconRenderer {
    private final Location iconProvider;

    public TreeIconRenderer(Location iconProvider) {
        super(new NameLabelProvider());
        Guard.requireNonNull(iconProvider);
        this.iconProvider = iconProvider;
    }

    protected Icon iconFor(RevisionItem2 item) {
        RecompareState image = item.getRevisionValue();
        return iconProvider.getIcon((image));
    }

    protected Icon getIcon(Object item) {
        // Any row that is not a RevisionItem2 throws ClassCastException here.
        return iconFor((RevisionItem2) item);
    }
}
