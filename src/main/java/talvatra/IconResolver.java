/*
 * Chooses a status icon and an icon kind for each selected change. Both public methods test the
 * item's concrete type in a fixed order, and for a Committable they go on to its CommitKind.
 * Directories get IconRegistry icons and files get StatusIcon icons. Icons from the helpers are
 * centered in a box as wide and as tall as the larger of the two MISSING icons, so they line up.
 * Unhandled types or kinds throw UnexpectedStateException.
 */
package talvatra;

import javax.swing.Icon;

final class IconResolver {
    private final int iconWidth;
    private final int iconHeight;

    /**
     * The box takes the larger value in each dimension. For example, 16x16 and 18x14 give an 18x16
     * box.
     */
    public IconResolver() {
        Icon plain = StatusIcon.MISSING.getIcon();
        Icon complex = IconRegistry.MISSING.getIcon(false);
        this.iconWidth = Math.max(plain.getIconWidth(), complex.getIconWidth());
        this.iconHeight = Math.max(plain.getIconHeight(), complex.getIconHeight());
    }

    /**
     * An item matching more than one type takes the first branch it passes, so Committable applies
     * only when none of the earlier types match.
     */
    public Icon iconFor(CollectionFactory sel) {
        if (sel instanceof EmptyParentDelete) {
            // This icon is returned as it is, not centered in the shared box.
            return lockedIcon();
        }

        if (sel instanceof MissingItemDelete) {
            // The flag passed on is whether the root is a directory, which selects the
            // IconRegistry variant over the StatusIcon one.
            return modifiedIcon(sel.createRoot().isDirectory());
        }

        if (sel instanceof UnversionedItem) {
            return addedIcon(sel.createRoot().isDirectory());
        }

        if (sel instanceof SmartMoveCommand) {
            return fileIcon(sel.createRoot().isDirectory());
        }

        if (sel instanceof CaseChangedChange) {
            // externalIcon accepts only non-directories; for a directory root its Guard check
            // fails.
            return externalIcon(sel.createRoot().isDirectory());
        }

        if (sel instanceof Committable) {
            return iconForChange((Committable) sel);
        }

        throw new UnexpectedStateException();
    }

    /**
     * Tests the same types in the same order as iconFor.
     */
    public IconKind kindFor(CollectionFactory sel) {
        if (sel instanceof EmptyParentDelete) {
            return IconKind.NORMAL;
        }

        if (sel instanceof MissingItemDelete) {
            return IconKind.NORMAL;
        }

        if (sel instanceof UnversionedItem) {
            return IconKind.ADDED;
        }

        if (sel instanceof SmartMoveCommand) {
            return IconKind.MODIFIED;
        }

        if (sel instanceof CaseChangedChange) {
            return IconKind.MISSING;
        }

        if (sel instanceof Committable) {
            return kindForChange((Committable) sel);
        }

        throw new UnexpectedStateException();
    }

    private Icon lockedIcon() {
        return IconRegistry.REMOVED.getIcon(false);
    }

    /**
     * complex is true for directories. Each helper pairs an IconRegistry icon for that case with a
     * StatusIcon one otherwise, and the two constants do not always share a name.
     */
    private Icon fileIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.DELETED.getIcon(false) : StatusIcon.COPIED.getIcon());
    }

    private Icon dirIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.ADDED.getIcon(false) : StatusIcon.ADDED.getIcon());
    }

    private Icon addedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.UNVERSIONED.getIcon(false) : StatusIcon.UNVERSIONED.getIcon());
    }

    private Icon deletedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.REMOVED.getIcon(false) : StatusIcon.DELETED.getIcon());
    }

    private Icon modifiedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.MISSING.getIcon(false) : StatusIcon.MISSING.getIcon());
    }

    private Icon conflictedIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.MODIFIED.getIcon(false) : StatusIcon.MODIFIED.getIcon());
    }

    private Icon missingIcon(boolean complex) {
        return scaledIcon(complex ? IconRegistry.REPLACED.getIcon(false) : StatusIcon.REPLACED.getIcon());
    }

    /**
     * Unlike the other helpers, this one has no directory variant.
     */
    private Icon externalIcon(boolean complex) {
        Guard.checkCondition(!complex);

        return scaledIcon(StatusIcon.CASE_CHANGED.getIcon());
    }

    private Icon iconForChange(Committable change) {
        boolean complex = change.createRoot().isDirectory();
        CommitKind kind = change.getKind();

        if (kind == CommitKind.ADDED) {
            return dirIcon(complex);
        }

        if (kind == CommitKind.COPIED) {
            return fileIcon(complex);
        }

        if (kind == CommitKind.DELETED) {
            return deletedIcon(complex);
        }

        if (kind == CommitKind.MODIFIED) {
            return conflictedIcon(complex);
        }

        if (kind == CommitKind.REPLACED) {
            return missingIcon(complex);
        }

        throw new UnexpectedStateException();
    }

    /**
     * Unlike iconForChange, the kind here does not depend on whether the root is a directory.
     */
    private IconKind kindForChange(Committable change) {
        CommitKind kind = change.getKind();

        if (kind == CommitKind.ADDED) {
            return IconKind.ADDED;
        }

        if (kind == CommitKind.COPIED) {
            return IconKind.MODIFIED;
        }

        if (kind == CommitKind.DELETED) {
            return IconKind.NORMAL;
        }

        if (kind == CommitKind.MODIFIED) {
            return IconKind.CONFLICTED;
        }

        if (kind == CommitKind.REPLACED) {
            return IconKind.MISSING;
        }

        throw new UnexpectedStateException();
    }

    /**
     * Centers the icon in the iconWidth by iconHeight box computed in the constructor.
     */
    private Icon scaledIcon(Icon icon) {
        return CenteredIcon.wrapCentered(iconWidth, iconHeight, icon);
    }
}
