package talvatra;

/**
 * Right-aligned column that shows a size label and sorts by the size itself.
 */
abstract class SizeColumnModel extends ValueRenderer {

    protected abstract String labelOf(Object row);

    protected abstract long sizeOf(Object row);

    protected SizeColumnModel(String header) {
        super(header);
    }

    protected String renderText(Object row) {
        return labelOf(row);
    }

    public int compare(Object a, Object b, boolean asSecondary) {
        long sizeA = sizeOf(a);
        long sizeB = sizeOf(b);
        return sizeA < sizeB ? -1 : (sizeA == sizeB ? 0 : 1);
    }
}
