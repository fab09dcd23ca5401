/*
 * A context action that opens a log for a single node. isApplicable enables it when any of three
 * selection kinds qualifies, and each apply method pulls out the node and calls showLog. showLog
 * shows a message, creates one LogOptionsPanel on first use, and shows it as a dialog. If the
 * dialog is accepted, it runs a LogCommand built with a comparator and an annotate service through
 * Operations.run. The constructor passes the finished action to view.runCommand.
 */
package talvatra;

public final class LogFileAction extends ContextActionHandler {
    private final ActionSource model;
    private final ViewContext2 options;
    private final ProjectContext project;
    private final Cache2 repository;
    private final Cache cache;

    /**
     * Created on the first showLog call and reused afterwards. Only its source is set again on
     * each call.
     */
    private LogOptionsPanel dialogState;

    public static ContextMenuProvider createTitle() {
        return CommandSpec.create("Log File");
    }

    public LogFileAction(ViewContext view, ProjectContext project, Cache2 repository, Cache cache, ViewContext2 options,
                         ActionSource model) {
        super(view);

        this.options = options;
        this.project = Guard.requireNonNull(project);
        this.repository = Guard.requireNonNull(repository);
        this.cache = cache;
        this.model = model;

        setIcon(Filter.getLogIcon());

        view.runCommand(this);
    }

    protected boolean isApplicable(SelectionState2 changeSet, Event conflictSet, CommandContext repositorySet) {
        // The three checks are ORed: any one of them enables the action, and if none passes the
        // result stays false.
        boolean enabled = false;

        if (changeSet.containsOnly(LogCommand.ignoredProperties) && changeSet.isSingle()) {
            enabled = true;
        }

        if (conflictSet.matches(LogCommand.ignoredRevisionProps, true)) {
            enabled = true;
        }

        if (repositorySet.isFlagged(true)) {
            enabled = true;
        }

        return enabled;
    }

    protected void applyEntry(ViewContext view, Event conflictSet) {
        showLog(conflictSet.getNode(), view);
    }

    protected void applyNode(ViewContext view, SelectionState2 changeSet) {
        ChangeItem doc2 = changeSet.getSingleItem();
        // A missing single item fails here, whereas showLog on its own would just return for a
        // null node.
        Guard.requireNonNull(doc2);

        showLog(doc2, view);
    }

    protected void applyFilter(ViewContext view, CommandContext repositorySet) {
        showLog(repositorySet.getItem(), view);
    }

    private void showLog(Node node, ViewContext view) {
        // The message is shown on every call, before the null check, so even a null node shows it.
        view.showMessage("Advanced log options<br>and Revision Graphs!");

        if (node == null) {
            return;
        }

        if (this.dialogState == null) {
            this.dialogState = new LogOptionsPanel(this.repository, this.options,
                                                  this.project.getStatus().getRepository2(),
                                                  true,
                                                  this.model);
        }

        this.dialogState.setSource(node.getSource());

        WorkingCopyOptions options = getLogOptions(view);
        // null means the dialog was not accepted, and nothing runs.
        if (options == null) {
            return;
        }

        ModelSource workingContext = this.project.getStatus();

        ChangeEntry2 entry = node.getKind();
        // The second argument tells the comparator whether the entry is a FilePath.
        BackgroundComparator diff = new BackgroundComparator(options, (entry instanceof FilePath), entry);
        AnnotateService annotate = AnnotateService.createFromSource(workingContext, this.project.getSelection(),
                                                          this.project.getModelObject(), workingContext, this.cache,
                                                          this.repository, this.options);

        // The operation is titled by createDirectoryTitle, "Log Directory", for every entry.
        Operations.run(view.getWorkspace(),
                       new LogCommand(entry, options, diff,
                                      view.getWorkspace().getRepositoryAccess(), annotate),
                       createDirectoryTitle());
    }

    private WorkingCopyOptions getLogOptions(ViewContext view) {
        // Returns null if showDialog reports the dialog was not accepted; otherwise it returns the
        // panel's built result.
        if (!MessageDialogs.showDialog(this.dialogState, view.getWorkspace().getRepositoryAccess())) {
            return null;
        }

        return this.dialogState.buildResult();
    }

    private static ContextMenuProvider createDirectoryTitle() {
        return CommandSpec.create("Log Directory");
    }
}
