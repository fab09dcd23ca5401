/*
 * Action that relocates a working copy to a new repository root. It applies only to a single
 * selection that passes the merge check. When run, it asks SVNKit for the entry's repository root
 * and shows a URL panel prefilled with that root and the target's history. On confirmation it runs
 * a RelocateOperation from the old root to the new one through Operations. A failure to read the
 * root is reported and ends the action.
 */
package talvatra;

import org.tmatesoft.svn.core.SVNException;
import org.tmatesoft.svn.core.SVNURL;
import org.tmatesoft.svn.core.wc.SVNInfo;
import org.tmatesoft.svn.core.wc.SVNRevision;
import org.tmatesoft.svn.core.wc.SVNWCClient;

/**
 * Action for relocating a working copy.
 */
public final class RelocateAction extends ConditionalAction {
    /**
     * Logger key passed to the error reporter when the repository root cannot be read.
     */
    private static final Logger2 relocateKey = LoggerFactory2.get("talvatra.action.relocate");

    private final WorkingCopyTarget workingCopyTarget;
    private final ItemFactory2 pathResolver;
    /**
     * Created on the first run and kept, so later runs reuse the same panel.
     */
    private RepositoryUrlPanel relocationModel;

    public RelocateAction(ViewContext host, WorkingCopyTarget workingCopyTarget, ItemFactory2 pathResolver) {
        super(host);
        this.workingCopyTarget = Guard.requireNonNull(workingCopyTarget);
        this.pathResolver = Guard.requireNonNull(pathResolver);
        // The action registers itself with the host as part of construction.
        host.register(this);
    }

    protected boolean matches(SelectionState2 selection, Event event) {
        return event.canMerge(true) && event.isSingleSelectable(true);
    }

    protected void processWithChange(ViewContext context, SelectionState2 selection) {
        // This path throws UnexpectedStateException whenever it is reached; relocation runs
        // through processWithProperty.
        throw new UnexpectedStateException();
    }

    protected void processWithProperty(ViewContext context, Event event) {
        ModelSource workspace = context.getWorkspace();
        ActionSource actionSource = workspace.getActionSource();

        if (relocationModel == null) {
            relocationModel = new RepositoryUrlPanel(actionSource);
        }

        Fetcher entry = event.getEntry();

        Handler3 root;
        try {
            // If the root cannot be read, the error is reported against the action source and the
            // action ends with no change.
            root = getRepositoryRoot(entry, workspace);
        } catch (SVNException ex) {
            ErrorReporter2.report(ex, actionSource, relocateKey);
            return;
        }

        RecentPairHistory history = workingCopyTarget.getContext();

        relocationModel.setData(entry.getSource2(), root, history);
        // Cancelling the dialog ends the action without any change.
        if (!MessageDialogs.confirm(relocationModel, actionSource)) {
            return;
        }
        Handler3 newRoot = relocationModel.getRepositoryLocation();

        // The path resolver is created for the old root, with the flag set to true.
        RelocateOperation operation = new RelocateOperation(entry.getSource2(), root, newRoot, history, pathResolver.create(root, true));
        Operations.run(workspace, operation, CommandSpec.of("Relocate"));
    }

    private static Handler3 getRepositoryRoot(Fetcher entry, ModelSource workspace) throws SVNException {
        // The holder is released in the finally block, so it is freed even when doInfo throws.
        ClientHolder holder = workspace.getDataSource().createRepository();
        try {
            SVNWCClient svnWCClient = holder.getClient(null);
            // Info is read at the WORKING revision, so it describes the local working copy.
            SVNInfo index = svnWCClient.doInfo(workspace.getContext().toFile(entry.getKind()), SVNRevision.WORKING);
            SVNURL repositoryRoot = index.getRepositoryRootURL();
            // When the info gives no repository root, the entry's own URL is used as the root
            // instead.
            if (repositoryRoot != null) {
                return Handler3.fromUrl(repositoryRoot);
            } else {
                return Handler3.fromUrl(index.getURL());
            }
        } finally {
            holder.release();
        }
    }
}
