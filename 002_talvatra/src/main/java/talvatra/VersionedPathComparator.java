package talvatra;

final class VersionedPathComparator extends ReferenceRenderer {
    public VersionedPathComparator() {
        super(MoveDetectionTexts.getTargetPathHeader());
    }

    /**
     * Assumes SelectableItem values and shows their path in display form.
     */
    protected String formatPath(SelectableItem item) {
        StringPath p = item.getPath();
        return PathUtils.toDisplayPath(p.getPath());
    }

    protected String convert(Object obj) {
        return formatPath((SelectableItem) obj);
    }
}
