package talvatra;

/**
 * Line of a text comparison whose style is the fragment it belongs to; its changes are the
 * node's items and its line number the node's position.
 */
public class FileItem extends ListBackedNode {

    public FileItem(TextBlockRoot model, String text, Sortable fragment) {
        super(model, text, fragment);
    }

    /**
     * The cast fails unless the style is a Fragment.
     */
    public final Fragment getFile() {
        return (Fragment) getStyle();
    }
}
