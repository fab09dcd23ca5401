/*
 * Handles checking out or exporting one selected revisioned entry at its revision into a local
 * folder chosen in a checkout dialog. The handler is created only when the current license is
 * valid, and is enabled only when the model lists exactly one item it can handle. On perform, it
 * proposes a folder named after the remote and the revision, then hands an ExportFileJob to the
 * model's provider. The dialog, the last chosen file and the last remote are kept between runs to
 * shape the next proposal.
 */
package talvatra;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageLoader extends AbstractChangeHandler {

    private CheckoutDialog checkoutDialog;
    private Handler3 lastEntry;
    private File lastFile;

    public static PageLoader create(@NotNull Controller controller) {
        return createAndRegister(controller, controller);
    }

    /**
     * Creates a loader and registers it with the given container if a valid license is present.
     */
    @Nullable
    public static PageLoader createAndRegister(@NotNull WorkspaceModel model, @NotNull CommandRunner container) {
        if (!License.getCurrent().isValid()) {
            return null;
        }
        
        PageLoader loader = new PageLoader(model);
        container.runCommand(loader);
        return loader;
    }

    private PageLoader(@NotNull WorkspaceModel model) {
        super(model);

        setIcon(Filter.getCheckoutAsIcon());
    }

    protected boolean canLoad(@NotNull WorkspaceModel model) {
        // listItems uses the same flags here and in load, so enabling and loading see the same
        // list.
        List list = model.listItems(true, true, false);
        return list.size() == 1 && model.canHandle((RevisionedEntry) list.get(0));
    }

  protected void load(@NotNull WorkspaceModel model) {
        AnnotateService workspace = model.getRootNode();        
        List list = model.listItems(true, true, false);
        // Repeats the enabling check, because the cast below relies on exactly one item.
        Guard.checkCondition(list.size() == 1);

        RevisionedEntry entry = (RevisionedEntry) list.get(0);
        Handler3 remote = entry.getRevision();

        RepositoryPoolFactory source = workspace.getProjectModel().getDataSource();
        long revision = ((LogEntryData) entry.getSource()).getRevision();

        // The dialog is created on first use and reused afterwards, so its state carries over
        // between runs.
        if (checkoutDialog == null) {
          checkoutDialog = new CheckoutDialog(model.getViewState());
        }
        // The proposed name is the remote name, a dash and the revision, e.g. "trunk" at revision
        // 120 gives "trunk-120".
        String defaultPath = new StringBuffer().append(remote.getName()).append("-").append(revision).toString();
        File local = findTarget(entry, model);
        File path;
        // The last chosen parent folder is reused when the entry has no local file, or when it is
        // the same remote as last time. Otherwise the local file's parent is used, and otherwise a
        // relative path.
        if (lastFile != null && (local == null || CompareUtils.equalsNullSafe(remote, this.lastEntry))) {
          path = new File(lastFile.getParentFile(), defaultPath);
        } else if (local != null) {
          path = new File(local.getParentFile(), defaultPath);
        } else {
          path = new File(defaultPath);
        }
        checkoutDialog.setPath(path);
        if (!MessageDialogs.showDialog(this.checkoutDialog, model.getViewState())) {
            return;
        }

        File file = checkoutDialog.getPath();
        if (file == null) {
            return;
        }
        // These are remembered only after a confirmed, non-null choice, so cancelling leaves the
        // next proposal unchanged.
        this.lastFile = file;
        this.lastEntry = remote;

        final boolean optionSelected = checkoutDialog.isOptionSelected();

        final Cache cache = workspace.getListener();
        // A result handler is attached only when the workspace has a cache and the entry has a
        // local file; otherwise null is passed to the job.
        CommitTaskRunnable resultHandler = cache != null && local != null ? new CommitTaskRunnable(this, entry, model, cache) : null;
        model.getProvider().onItemSelected(new ExportFileJob(remote, new Long(revision), file, optionSelected, source, model.getOwner(), resultHandler));
    }

    private static File findTarget(@NotNull RevisionedEntry entry, @NotNull WorkspaceModel model) {
        FilePath local = resolveTarget(entry, model);
        if (local == null) {
            return null;
        }
        // resolveTarget has already checked that the repository ref and its client are both
        // non-null before this conversion to a File.
        return model.getRootNode().getRepositoryRef().getClient().toFile(local);
    }

    @Nullable
    private static FilePath resolveTarget(@NotNull RevisionedEntry entry, @NotNull WorkspaceModel model) {
        Project pool = model.getRootNode().getRepositoryRef();
        if (pool == null) {
            return null;
        }

        if (pool.getClient() == null) {
            return null;
        }

        // Only a status that is a FilePath yields a target; any other status, or none, gives null.
        ChangeEntry2 found = model.getStatusOf(entry);
        return found instanceof FilePath ? (FilePath) found : null;
    }

    protected void perform(@NotNull ChangeBase context) {
        load((WorkspaceModel) context);
    }

    protected boolean isEnabledFor(@NotNull ChangeBase context) {
        return canLoad((WorkspaceModel) context);
    }

    static FilePath resolveFile(RevisionedEntry entry, WorkspaceModel model) {
        return resolveTarget(entry, model);
    }
}
