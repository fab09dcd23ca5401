/*
 * A text line that records a pool index, -1 until setPoolId assigns one, and offers its text as
 * the label.
 */
package talvatra;

public abstract class IndexedItem extends TextBlockLine implements PooledLine {
    private int index = -1;

    protected IndexedItem(TextBlockRoot parent, String text, Sortable style) {
        super(parent, text, style);
    }

    public final void setPoolId(int index) {
        this.index = index;
    }

    public final String getLabel() {
        return getText();
    }

    public final int getPosition() {
        return index;
    }
}
