/*
 * Persisted layout of a tree view, holding window bounds and tree width; visitFile writes and
 * visitDirectory reads both under the keys "bounds" and "treeWidth".
 */
package talvatra;

public class TreeViewSettings implements Handler2 {
    private WindowBounds bounds;
    private int treeWidth = 150;

    public WindowBounds getBounds() {
        // Bounds are created on first request; visitFile writes the field as is, null if never
        // requested or read.
        if (bounds == null) bounds = new WindowBounds();
        return bounds;
    }

    public int getTreeWidth() {
        return treeWidth;
    }

    public void setTreeWidth(int treeWidth) {
        this.treeWidth = treeWidth;
    }

    public void visitFile(KeymapWriter writer) throws KeywordSubstitutionException {
        writer.writeObject("bounds", bounds, KeymapType.OBJECT);
        writer.writeInt("treeWidth", treeWidth);
    }

    public void visitDirectory(KeymapStore reader) throws KeywordSubstitutionException {
        // Each read passes the current value as its default.
        bounds = (WindowBounds)reader.readObject("bounds", bounds, KeymapType.OBJECT);
        treeWidth = reader.readInt("treeWidth", treeWidth);
    }
}
