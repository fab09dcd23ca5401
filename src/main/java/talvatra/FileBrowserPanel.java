/*
 * Builds a file tree over a FileTree model, using a single-selection, popup-enabled AutoscrollTree
 * and a set of actions for it. The selection tracker feeds getSelectedFile and the context action.
 * openFile, selectDirectory, autoLoadHomeDirectory and clipboard paste all end in
 * model.selectFile. The popup menu and the wrapping ContextMenuView are built when
 * createPopupComponent or getComponent is called, not in the constructor.
 */
package talvatra;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

public final class FileBrowserPanel {


    private final FileTree model = FileTree.create();

    private final AutoscrollTree tree;

    private final TreeSelectionTracker treeSelection;

    private final ConfirmableAction openAction, newFolderAction, refreshAction;

    private final AbstractChangeHandler contextActions;


    /**
     * The tracker needs the finished tree, and the context action needs the tracker, so this order
     * must hold. The tracker is switched active only after everything is wired.
     */
    public FileBrowserPanel(ActionSource listener) {
        Guard.requireNonNull(listener);

        tree = new AutoscrollTree(model);
        tree.setupListeners();
        tree.setCellRenderer(new EntryCellRenderer());
        tree.setRootVisible(true);
        tree.setSingleSelection();
        tree.setScrollsOnExpand(true);
        tree.setPopupEnabled(true);
        // Replaces the tree's paste action, so pasting a path selects that file.
        tree.getActionMap().put("paste", new FileBrowserPasteAction(this));

        openAction = new ReloadAction(model);
        newFolderAction = new ProjectAction(this);
        refreshAction = new UserHomeAction(this);

        treeSelection = new TreeSelectionTracker(tree);
        contextActions = new DirectoryCreationAction(this, listener, treeSelection);

        treeSelection.setActive(true);
    }


    public boolean isLoaded() {
        return model.isLoaded();
    }

    public void setLoaded(boolean state) {
        model.setLoaded(state);
    }

    public File getSelectedFile() {
        final FileNode2 entry = (FileNode2) treeSelection.getSelectedNode();
        // Null when nothing is selected.
        if (entry == null) {
            return null;
        }

        return entry.getFile();
    }

    public ConfirmableAction getOpenAction() {
        return openAction;
    }

    public ConfirmableAction getRefreshAction() {
        return refreshAction;
    }

    public ConfirmableAction getContextActions() {
        return contextActions;
    }

    public JComponent createPopupComponent() {
        final MenuBuilder mb = new MenuBuilder("popup", false);

        mb.addAction(openAction);
        mb.addAction(refreshAction);
        mb.addAction(contextActions);
        mb.markSeparator();
        mb.addAction(newFolderAction);

        // Each call replaces the tree's popup menu.
        tree.setPopupProvider(new PopupMenuTrigger(mb.getMenu().getPopupMenu()));

        return new ContextMenuView(tree);
    }

    /**
     * Builds a new popup menu and view on every call, as createPopupComponent does.
     */
    public JComponent getComponent() {
        return createPopupComponent();
    }


    public void openFile(File file) {
        model.selectFile(file);
    }

    public void selectDirectory(File file) {
        openFile(file);
    }

    public void clearSelection() {
        tree.clearSelection();
    }

    public TreeSelectionTracker getTreeSelection() {
        return treeSelection;
    }

    public void autoLoadHomeDirectory() {
        // Only on Windows XP, and only while nothing is selected, does this move to the user.home
        // directory.
        if (Platform.isWindowsXp()) {
            if (getSelectedFile() == null) {
                openFile(new File(System.getProperty("user.home")));
            }
        }
    }

    /**
     * Takes the clipboard text as a path and selects it. No contents, null text, a relative path
     * such as docs/a.txt, or text not available as a string all leave the selection unchanged, and
     * read errors are swallowed.
     */
    void pasteFromClipboard() {
        final Toolkit toolkit = Toolkit.getDefaultToolkit();
        final Clipboard clipboard = toolkit.getSystemClipboard();
        final Transferable contents = clipboard.getContents(null);
        if (contents == null) {
            return;
        }

        try {
            final String path = (String) contents.getTransferData(DataFlavor.stringFlavor);
            if (path == null) {
                return;
            }

            final File newPath = new File(path);
            if (!newPath.isAbsolute()) {
                return;
            }

            openFile(newPath);
        } catch (UnsupportedFlavorException e) {
            // data flavor is no longer supported
        } catch (IOException e) {
            // cannot read data flavor
        }
    }
}
