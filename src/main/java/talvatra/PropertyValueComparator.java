/*
 * Branch column that shows, for each ChangeItem, a path match and sorts rows by that match's path.
 * The match is found by resolving the item's source through the layout of the entry the factory
 * creates for it. lookupValue returns null when any step is missing, such as no source, no entry
 * or no layout, and such rows show null text.
 */
package talvatra;

final class PropertyValueComparator extends AbstractNodeRenderer {
    private final ItemFactory2 factory;

    public PropertyValueComparator(final ItemFactory2 factory) {
        super(ColumnNames.branch());
        this.factory = factory;
    }

    public int compareRows(final ChangeItem item, final ChangeItem other, final boolean b) {
        final PathMatch first = lookupValue(item, this.factory);
        final PathMatch second = lookupValue(other, this.factory);
        int n;
        // Rows without a match sort after rows with one whatever the flag b, so unmatched rows
        // stay last in either direction. Only two matched paths go through compareWithOrder.
        if (first == null) {
            if (second == null) {
                n = 0;
            }
            else {
                n = 1;
            }
        }
        else if (second == null) {
            n = -1;
        }
        else {
            final int result = CompareUtils.compareNullSafe((Comparable)first.getPath(), (Comparable)second.getPath());
            n = CompareUtils.compareWithOrder(result, b);
        }
        return n;
    }

    protected String textOf(final ChangeItem item) {
        final PathMatch lookupValue = lookupValue(item, this.factory);
        String describe;
        if (lookupValue == null) {
            describe = null;
        }
        else {
            describe = PathMatch.describe(lookupValue);
        }
        return describe;
    }

    private static PathMatch lookupValue(final ChangeItem item, final ItemFactory2 itemFactory) {
        final Handler3 source = item.getSource();
        PathMatch lookupInfo;
        if (source == null) {
            lookupInfo = null;
        }
        else {
            // The factory is asked for an entry on every lookup, so each comparison makes two
            // lookups.
            final Entry entry = itemFactory.create(source, true);
            if (entry == null) {
                lookupInfo = null;
            }
            else {
                final PathMapping layout = entry.getLayout();
                if (layout == null) {
                    lookupInfo = null;
                }
                else {
                    lookupInfo = layout.resolveInfo(source);
                }
            }
        }
        return lookupInfo;
    }

    @Override
    public int compare(final Object o, final Object o2, final boolean b) {
        return this.compareRows((ChangeItem)o, (ChangeItem)o2, b);
    }

    @Override
    protected String renderText(final Object o) {
        return this.textOf((ChangeItem)o);
    }
}
