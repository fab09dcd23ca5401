/*
 * Labels each object by casting it to Node and returning its display name.
 */
package talvatra;

public final class EntryLabelProvider implements LabelSource {

    public String labelOf(Node mv) {
        return mv.getDisplayName();
    }

    public String getLabel(Object o) {
        return labelOf((Node) o);
    }

}
