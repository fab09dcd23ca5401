/*
 * Lets a text field receive a path by drag and drop: the constructor makes the handler the
 * component's drop target, drags are rejected unless they carry a Java file list, and a drop of
 * exactly one item of an accepted kind writes its absolute path into the field. The static
 * installers choose between file-only and directory-only fields.
 */
package talvatra;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

/**
 * Handles dropping of a single file or directory onto a {@link JTextComponent}.
 * The dropped file's path is set as the text of the target component.
 */
public class FileDropHandler implements DropTargetListener {
    private final JTextComponent target;
    private final boolean acceptFiles;
    private final boolean acceptDirectories;

    public static void installFileDrop(JTextField textfield) {
        // the constructor registers the handler as drop target of the field
        new FileDropHandler(textfield, true, false);
    }

    public static void installDirectoryDrop(JTextField textfield) {
        // the constructor registers the handler as drop target of the field
        new FileDropHandler(textfield, false, true);
    }

    /**
     * At least one kind must be accepted. Creating the DropTarget with this handler as its
     * listener registers it on the component, so the new handler needs no field to keep it.
     */
    protected FileDropHandler(JTextComponent target, boolean acceptFiles, boolean acceptDirectories) {
        Guard.requireNonNull(target);
        Guard.checkCondition(acceptFiles || acceptDirectories);

        this.target = target;
        this.acceptFiles = acceptFiles;
        this.acceptDirectories = acceptDirectories;

        new DropTarget(target, this);
    }

    /**
     * Only the flavor is checked while dragging; the number of dropped items and whether each is a
     * file or a directory are checked only at drop time in extractFile.
     */
    public void dragEnter(DropTargetDragEvent e) {
        if (!isAcceptableDrag(e)) {
            e.rejectDrag();
        }
    }

    public void dragOver(DropTargetDragEvent e) {
    }

    public void dragExit(DropTargetEvent e) {
    }

    public void dropActionChanged(DropTargetDragEvent e) {
        if (!isAcceptableDrag(e)) {
            e.rejectDrag();
        }
    }

    public void drop(DropTargetDropEvent e) {
        if (!isAcceptableDrop(e)) {
            e.rejectDrop();
            return;
        }

        // The drop must be accepted before the transferable's data is read; a drop that then
        // yields no usable file is reported as failed and the text stays unchanged.
        e.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
        File file = extractFile(e.getTransferable());
        if (file == null) {
            e.dropComplete(false);
            return;
        }
        e.dropComplete(true);

        setPath(file);
    }

    /**
     * Subclasses can override this to use the dropped file differently.
     */
    protected void setPath(File file) {
        target.setText(file.getAbsolutePath());
    }

    private boolean isAcceptableDrag(DropTargetDragEvent e) {
        return e.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    private boolean isAcceptableDrop(DropTargetDropEvent e) {
        return e.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    @SuppressWarnings({"unchecked"})
    private File extractFile(Transferable t) {
        try {
            for (DataFlavor flavor : t.getTransferDataFlavors()) {
                if (flavor.equals(DataFlavor.javaFileListFlavor)) {
                    List<File> list = (List<File>) t.getTransferData(flavor);
                    if (list.size() == 1) {
                        File file = list.get(0);
                        if (acceptFiles && file.isFile()) {
                            return file;
                        } else if (acceptDirectories && file.isDirectory()) {
                            {
                                return file;
                            }
                        }
                    }
                    return null;
                }
            }
            return null;
        } catch (UnsupportedFlavorException e) {
            Guard.logException(e);
            return null;
        } catch (IOException e) {
            Guard.logException(e);
            return null;
        }
    }
}
