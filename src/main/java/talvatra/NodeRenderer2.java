package talvatra;

public interface NodeRenderer2
extends CellRenderer2
{

    /**
     * Plain text label for the object, alongside the cell rendering.
     */
    String toLabel(Object object);
}
