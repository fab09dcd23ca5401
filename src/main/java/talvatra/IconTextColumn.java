/*
 * Table column that shows an icon supplied by the subclass next to text from renderText, and sorts
 * by that text.
 */
package talvatra;

import javax.swing.Icon;

public abstract class IconTextColumn extends AbstractTableRenderer
{
    protected abstract Icon getIcon(Object obj);

    protected IconTextColumn(String s)
    {
        super(TextAlignment.LEFT, s);
    }

    protected Icon getCellIcon(Object data)
    {
        return getIcon(data);
    }

    protected String getText2(Object value, int row)
    {
        if (value == null) {
            return null;
        }
        return renderText(value);
    }

    /**
     * Same reference ties, null objects sort first, then null texts, then a case-insensitive text
     * comparison; only this last result passes through compareWithOrder with the order flag.
     */
    public int compare(Object a, Object b, boolean order)
    {
        if (a == b) {
            return 0;
        }
        int i = CompareUtils.compareNullsFirst(a, b);
        if (i != 0) {
            return i;
        }
        String textA = renderText(a);
        String textB = renderText(b);
        if (textA == textB) {
            return 0;
        }
        int j = CompareUtils.compareNullsFirst(textA, textB);
        if (j != 0) {
            return j;
        }
        int k = CompareUtils.compareIgnoreCase(textA, textB);
        return CompareUtils.compareWithOrder(k, order);
    }
}
