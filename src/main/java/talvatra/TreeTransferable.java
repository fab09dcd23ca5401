/*
 * Drag-and-drop payload that carries either a tree path or a non-empty list of items inside the
 * same JVM. The transferable returns itself as its own data, and fromTransferable or fromDropEvent
 * recover it as DropData. isMovable reports whether more than 250 ms have passed since the payload
 * was created.
 */
package talvatra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DropTargetDragEvent;
import java.io.IOException;
import java.util.List;

import javax.swing.tree.TreePath;

public final class TreeTransferable implements Transferable, DropData {

    /**
     * A JVM-local object MIME type means the data is handed over as the object itself rather than
     * serialized.
     */
    public static final DataFlavor flavor = new DataFlavor(
            DataFlavor.javaJVMLocalObjectMimeType + "; class=" + TreeTransferable.class.getName(),
            "OwnTransferable"
    );

    private final TreePath path;
    private final List items;
    private final long createdAt;

    /**
     * Returns null when the flavor is absent or the data is not DropData; the checked transfer
     * exceptions are rethrown unchecked.
     */
    public static DropData fromTransferable(Transferable transferable) {
        if (!transferable.isDataFlavorSupported(TreeTransferable.flavor)) {
            return null;
        }

        try {
            Object data = transferable.getTransferData(TreeTransferable.flavor);
            if (!(data instanceof DropData)) {
                return null;
            }

            return (DropData) data;
        } catch (UnsupportedFlavorException e) {
            throw new UnexpectedStateException(e);
        } catch (IOException e) {
            throw new UnexpectedStateException(e);
        }
    }

    public static DropData fromDropEvent(DropTargetDragEvent event) {
        return TreeTransferable.fromTransferable(event.getTransferable());
    }

    /**
     * The path must have a parent, so a root-only path is rejected; each constructor leaves the
     * other payload null.
     */
    public TreeTransferable(TreePath path) {
        Guard.checkCondition(path != null && path.getParentPath() != null);

        this.path = path;
        this.items = null;
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * The list must be non-null and non-empty, and it is stored as given.
     */
    public TreeTransferable(List items) {
        Guard.checkCondition(items != null && items.size() > 0);

        this.path = null;
        this.items = items;
        this.createdAt = System.currentTimeMillis();
    }

    public DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[]{flavor};
    }

    public boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        // Compares by identity, so only this exact flavor instance matches, not a merely equal
        // DataFlavor.
        return dataFlavor == flavor;
    }

    public Object getTransferData(DataFlavor dataFlavor) throws UnsupportedFlavorException {
        if (dataFlavor == flavor) {
            return this;
        } else {
            throw new UnsupportedFlavorException(dataFlavor);
        }
    }

    public TreePath getTreePath() {
        return path;
    }

    public List getItems() {
        return items;
    }

    /**
     * Example: 100 ms after creation this returns false and 300 ms after it returns true; exactly
     * 250 ms still returns false.
     */
    public boolean isMovable() {
        return (System.currentTimeMillis() - this.createdAt) > 250; // 0.25 seconds
    }

}
