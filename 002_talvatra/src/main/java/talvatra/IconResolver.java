package talvatra;

import javax.swing.Icon;

/**
 * Picks the icon and icon kind for an item; every icon is scaled to one common size so plain and
 * registry icons line up.
 */
final class IconResolver {
    private final int iconWidth;
    private final int iconHeight;

    public IconResolver() {
        Icon plain = PlainIcons.MISSING.getIcon();
        Icon complex = IconRegistry.MISSING.getIcon(false);
        // The common size is the larger of the two "missing" icons in each dimension, e.g. 16x16
        // and 18x14 give 18x16.
        this.iconWidth = Math.max(plain.getIconWidth(), complex.getIconWidth());
        this.iconHeight = Math.max(plain.getIconHeight(), complex.getIconHeight());
    }

    /**
     * Checks run in order and the first match wins, so an item that is several of these types gets
     * the icon of the earliest branch; other items throw.
     */
    public Icon iconFor(CollectionFactory sel) {
        // The locked icon is the only one not scaled.
        if (sel instanceof LockedItem) {
            return lockedIcon();
        }

        if (sel instanceof ModifiedItem) {
            return modifiedIcon(sel.createRoot().isVersioned());
        }

        if (sel instanceof UnversionedItem) {
            return addedIcon(sel.createRoot().isVersioned());
        }

        if (sel instanceof SmartMoveCommand) {
            return fileIcon(sel.createRoot().isVersioned());
        }

        if (sel instanceof ExternalItem) {
            return externalIcon(sel.createRoot().isVersioned());
        }

        if (sel instanceof Committable) {
            return iconForChange((Committable) sel);
        }

        throw new UnexpectedStateException();
    }

    /**
     * Must follow the same branch order as iconFor so an item's icon and kind agree; unknown items
     * throw.
     */
    public IconKind kindFor(CollectionFactory sel) {
        if (sel instanceof LockedItem) {
            return IconKind.NORMAL;
        }

        if (sel instanceof ModifiedItem) {
            return IconKind.NORMAL;
        }

        if (sel instanceof UnversionedItem) {
            return IconKind.ADDED;
        }

        if (sel instanceof SmartMoveCommand) {
            return IconKind.MODIFIED;
        }

        if (sel instanceof ExternalItem) {
            return IconKind.MISSING;
        }

        if (sel instanceof Committable) {
            return kindForChange((Committable) sel);
        }

        throw new UnexpectedStateException();
    }

    private Icon lockedIcon() {
        return IconRegistry.LOCKED.getIcon(false);
    }

    private Icon fileIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.FILE.getIcon(false) : PlainIcons.FILE.getIcon());
    }

    private Icon dirIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.DIR.getIcon(false) : PlainIcons.DIR.getIcon());
    }

    private Icon addedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.ADDED.getIcon(false) : PlainIcons.ADDED.getIcon());
    }

    private Icon deletedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.DELETED.getIcon(false) : PlainIcons.DELETED.getIcon());
    }

    private Icon modifiedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.MODIFIED.getIcon(false) : PlainIcons.MODIFIED.getIcon());
    }

    private Icon conflictedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.CONFLICTED.getIcon(false) : PlainIcons.CONFLICTED.getIcon());
    }

    private Icon missingIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.MISSING.getIcon(false) : PlainIcons.MISSING.getIcon());
    }

    /**
     * Only the plain variant exists here, so a versioned root trips the condition check.
     */
    private Icon externalIcon(boolean complex) {
        Guard.checkCondition(!complex);

        return scaledIcon(PlainIcons.EXTERNAL.getIcon());
    }

    /**
     * Maps each item kind to its icon; any kind not listed throws.
     */
    private Icon iconForChange(Committable change) {
        boolean complex = change.createRoot().isVersioned();
        ItemKind kind = change.getKind();

        if (kind == ItemKind.DIRECTORY) {
            return dirIcon(complex);
        }

        if (kind == ItemKind.FILE) {
            return fileIcon(complex);
        }

        if (kind == ItemKind.DELETED) {
            return deletedIcon(complex);
        }

        if (kind == ItemKind.CONFLICTED) {
            return conflictedIcon(complex);
        }

        if (kind == ItemKind.MISSING) {
            return missingIcon(complex);
        }

        throw new UnexpectedStateException();
    }

    private IconKind kindForChange(Committable change) {
        ItemKind kind = change.getKind();

        if (kind == ItemKind.DIRECTORY) {
            return IconKind.ADDED;
        }

        if (kind == ItemKind.FILE) {
            return IconKind.MODIFIED;
        }

        if (kind == ItemKind.DELETED) {
            return IconKind.NORMAL;
        }

        if (kind == ItemKind.CONFLICTED) {
            return IconKind.CONFLICTED;
        }

        if (kind == ItemKind.MISSING) {
            return IconKind.MISSING;
        }

        throw new UnexpectedStateException();
    }

    private Icon scaledIcon(Icon icon) {
        return IconScaler.scale(iconWidth, iconHeight, icon);
    }
}
