/*
 * A reference column headed with the target path label. It shows each SelectableItem's path in
 * display form.
 */
package talvatra;

final class VersionedPathComparator extends ReferenceRenderer {
    public VersionedPathComparator() {
        super(MoveDetectionTexts.getTargetPathHeader());
    }

    protected String formatPath(SelectableItem item) {
        ChangeEntry2 p = item.getPath();
        return PathUtils.toDisplayPath(p.getPath());
    }

    protected String renderText(Object obj) {
        return formatPath((SelectableItem) obj);
    }
}
