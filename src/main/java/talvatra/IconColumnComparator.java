/*
 * Name column that shows each NamedItem2 by its name with an icon from the provider and sorts rows
 * by name. The untyped getIcon, renderText and compare overrides cast their arguments and delegate
 * to the typed methods.
 */
package talvatra;

import javax.swing.Icon;

public final class IconColumnComparator extends IconTextColumn {
    private final ItemDisplayProvider iconProvider;

    public IconColumnComparator(final ItemDisplayProvider iconProvider) {
        super(BranchViewTexts.getNameTitle());
        this.iconProvider = iconProvider;
    }

    /**
     * Only ItemProvider and Marker2 items have icons; any other type throws
     * UnexpectedStateException.
     */
    protected Icon iconOf(final NamedItem2 item) {
        if (item instanceof ItemProvider) {
            return this.iconProvider.iconFor((ItemProvider)item);
        }
        if (item instanceof Marker2) {
            return this.iconProvider.iconFor((Marker2)item);
        }
        throw new UnexpectedStateException();
    }

    protected String labelOf(final NamedItem2 item) {
        return item.getName();
    }

    /**
     * A null item compares as a null name through compareNullSafe, and the flag b is passed on to
     * compareWithOrder.
     */
    public int compareNodes(final NamedItem2 item, final NamedItem2 other, final boolean b) {
        final int result = CompareUtils.compareNullSafe((item != null) ? item.getName() : null, (other != null) ? other.getName() : null);
        return CompareUtils.compareWithOrder(result, b);
    }

    @Override
    protected Icon getIcon(final Object o) {
        return this.iconOf((NamedItem2)o);
    }

    @Override
    protected String renderText(final Object o) {
        return this.labelOf((NamedItem2)o);
    }

    public int compare(final Object o, final Object o2, final boolean b) {
        return this.compareNodes((NamedItem2)o, (NamedItem2)o2, b);
    }
}
