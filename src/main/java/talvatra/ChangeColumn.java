/*
 * Table column editor over TypedEntry rows. It shows the entry kind's name and the entry's icon,
 * ties the check box to the entry's selected flag, and sorts rows by kind rank. The Object-typed
 * overrides cast their argument to TypedEntry and forward to the typed methods, so a value of any
 * other type throws ClassCastException.
 */
package talvatra;

import javax.swing.Icon;

final class ChangeColumn extends BaseCellEditor
{
    public ChangeColumn()
    {
        // Builds a second ChangeColumn whose parent is null and makes it this column's parent. The
        // parent chain is therefore exactly two deep.
        this(new ChangeColumn(null));
    }

    private ChangeColumn(BaseCellEditor parent)
    {
        super("Change", parent);
    }

    protected boolean isVisible(TypedEntry n)
    {
        return true;
    }

    protected boolean isFlagged(TypedEntry n)
    {
        return n.isSelected();
    }

    protected void setFlagged(TypedEntry n, boolean checked)
    {
        n.setSelected(checked);
    }

    protected String getText(TypedEntry n)
    {
        return n.getKind().getName();
    }

    protected Icon getIcon(TypedEntry n)
    {
        return n.getIcon();
    }

    public int compare(TypedEntry t1, TypedEntry t2, boolean ascending)
    {
        // If either entry is null, ordering is left to the superclass compare.
        if (t1 == null || t2 == null)
        {
            return super.compare(t1, t2, ascending);
        }

        // Ranks are compared null-safely first; compareWithOrder then applies the direction given
        // by ascending.
        return CompareUtils.compareWithOrder(
            CompareUtils.compareNullSafe(t1.getKind().getRank(), t2.getKind().getRank()), ascending);
    }

    protected Icon getValueIcon(Object o)
    {
        return getIcon((TypedEntry) o);
    }

    public int compare(Object o1, Object o2, boolean ascending)
    {
        return compare((TypedEntry) o1, (TypedEntry) o2, ascending);
    }

    protected String getText(Object o)
    {
        return getText((TypedEntry) o);
    }

    protected void setValueChecked(Object o, boolean checked)
    {
        setFlagged((TypedEntry) o, checked);
    }

    protected boolean isChecked(Object o)
    {
        return isFlagged((TypedEntry) o);
    }

    protected boolean isEditable(Object o)
    {
        // Because isVisible always returns true, every entry is editable.
        return isVisible((TypedEntry) o);
    }
}
