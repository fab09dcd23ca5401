/*
 * Supplies commands with the selected entries and their working-copy locations, according to which
 * of three exclusive selection items is chosen. When single is selected, entries come from the
 * commit panel's file set; directory uses the table's selected rows; multi uses the one selected
 * tree node. The controller listens to the table's row selection and to the focus group, and it
 * refreshes once a selection change settles. getStatusOf maps a revision, or the base location's
 * path, to a path inside the local working copy through resolveUrl. It returns null when any step
 * cannot be resolved or throws SVNException.
 */
package talvatra;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNNodeKind;

public final class Controller extends CommandRunner
        implements ListSelectionListener, WorkspaceModel {

    private final EventSink2 context;
    private final ActionSource callbacks;
    private final ConflictTreeController tableView;
    private final CommitPanel2 fileSetProvider;
    private final RepositoryLocation selector;
    private final AnnotateService sourceProvider;
    private final ExclusiveSelectionItem singleSelection;
    private final ExclusiveSelectionItem multiSelection;
    private final ExclusiveSelectionItem directorySelection;
    private final ChangeEntry2 baseUrl;

    /**
     * Finds the working-copy root that holds status, or holds the root path when status is null.
     * It then takes url relative to that root's repository URL and appends the relative part to
     * the root's logical path. It returns null if the root, the relative path or the root's
     * logical entry cannot be found.
     */
    private static ChangeEntry2 resolveUrl(ChangeEntry2 status, Context context, Handler3 url) throws SVNException {
        File wcRoot = UrlResolver.findWorkingCopyRoot(
                context.toFile(status != null ? status : RepositoryPath.ROOT), true);
        if (wcRoot == null) {
            return null;
        }
        Context wcContext = new Context(wcRoot);
        RepositoryPath relWcUrl = url.pathRelativeTo(
                UrlResolver.requireUrl(wcContext, RepositoryPath.ROOT));
        if (relWcUrl == null) {
            return null;
        }
        RepositoryPath wcEntry = (RepositoryPath) context.resolveLogicalPath(wcContext.getAbsoluteFile(),
                SVNNodeKind.DIR);
        if (wcEntry == null) {
            return null;
        }
        RepositoryPath rawUrl = RepositoryPath.resolve(wcEntry, relWcUrl);
        // A directory on disk keeps the RepositoryPath form; anything else becomes a FilePath of
        // the same path string.
        if (context.toFile(rawUrl).isDirectory()) {
            return rawUrl;
        }
        return FilePath.of(rawUrl.getPath());
    }

    public Controller(EventSink2 context, ActionSource owner, RepositoryLocation selector,
            CommitPanel2 fileSetProvider, ConflictTreeController tableView,
            AnnotateService sourceProvider, ExclusiveSelectionItem single,
            ExclusiveSelectionItem multi, ExclusiveSelectionItem directory,
            FocusGroupManager groupManager, ChangeEntry2 baseUrl) {
        this.baseUrl = baseUrl;
        this.context = Guard.requireNonNull(context);
        this.callbacks = Guard.requireNonNull(owner);
        this.selector = selector;
        this.tableView = tableView;
        this.sourceProvider = sourceProvider;
        this.singleSelection = single;
        this.multiSelection = multi;
        this.directorySelection = directory;
        this.fileSetProvider = Guard.requireNonNull(fileSetProvider);
        groupManager.addListener(new OwnerEventHandler(this));
        tableView.getRowModel().getSelectionModel().addListSelectionListener(this);
        setEnabled(true);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Intermediate events are skipped while the selection is still being adjusted, so refresh
        // runs once for each finished change.
        if (e.getValueIsAdjusting()) {
            return;
        }
        refresh();
    }

    public EventSink2 getProvider() {
        return this.context;
    }

    public ActionSource getOwner() {
        return this.callbacks;
    }

    public ChangeEntry2 getStatusOf(RevisionedEntry change) {
        try {
            Project ref = getRootNode().getRepositoryRef();
            // Returns null when the service has no repository reference or no baseUrl was given.
            if (ref == null || this.baseUrl == null) {
                return null;
            }
            Context context = ref.getClient();
            if (context == null) {
                return null;
            }
            Handler3 url;
            // In single mode the base location's path is used whatever the change is; otherwise
            // the change's own revision is used.
            if (this.singleSelection.isSelected()) {
                url = this.selector.getBase().getPath();
            } else {
                url = change.getRevision();
            }
            if (url == null) {
                return null;
            }
            return resolveUrl(this.baseUrl, context, url);
        } catch (SVNException e) {
            return null;
        }
    }

    // The form CommitPanel2 calls.
    public void setActive(boolean active) {
        setEnabled(active);
    }

    // The form SingleEntryCommand calls.
    public List getSelectedEntries(boolean inline, boolean convert, boolean includeFirst) {
        return listItems(inline, convert, includeFirst);
    }

    /**
     * The flags gate each mode. Single honours includeFirst; directory returns nothing unless
     * inline is set; multi returns nothing unless convert is set. With no mode selected the list
     * is empty.
     */
    public List listItems(boolean inline, boolean convert, boolean includeFirst) {
        if (this.singleSelection.isSelected()) {
            // Copies into a new ArrayList so entries can be removed without changing the list
            // buildItems returned.
            List fileSet = new ArrayList(this.fileSetProvider.buildItems(inline, convert));
            if (includeFirst) {
                return fileSet;
            }
            // Without includeFirst, entries whose revision is null are dropped.
            Iterator iter = fileSet.iterator();
            while (iter.hasNext()) {
                if (((RevisionedEntry) iter.next()).getRevision() == null) {
                    iter.remove();
                }
            }
            return fileSet;
        } else if (this.directorySelection.isSelected()) {
            if (!inline) {
                return Collections.EMPTY_LIST;
            }
            return Selections
                    .getSelectedObjects(this.tableView.getTree().getTable());
        } else if (this.multiSelection.isSelected()) {
            if (!convert) {
                return Collections.EMPTY_LIST;
            }
            EntryTreeNode selectedNode = (EntryTreeNode) TreeNavigation
                    .getSelectedObject(this.tableView.getTree());
            if (selectedNode == null) {
                return Collections.EMPTY_LIST;
            }
            return Collections.singletonList(selectedNode);
        } else {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * An AbstractEntry is accepted only if it is also a RepositoryEntry; any other change depends
     * on whether the commit panel can commit.
     */
    public boolean canHandle(RevisionedEntry change) {
        if (change instanceof AbstractEntry) {
            return change instanceof RepositoryEntry;
        }
        return this.fileSetProvider.canCommit();
    }

    public SessionTask2 wrapTask(SessionTask2 seq) {
        return this.fileSetProvider.wrapTask(seq);
    }

    public AnnotateService getRootNode() {
        return this.sourceProvider;
    }

    /**
     * Ignores the change and returns the one location given at construction.
     */
    public RepositoryLocation findEntry(RevisionedEntry change) {
        return this.selector;
    }

    static void fireChanged(Controller controller) {
        controller.notifyAllListeners();
    }

}
