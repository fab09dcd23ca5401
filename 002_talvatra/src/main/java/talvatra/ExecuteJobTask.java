package talvatra;

/**
 * Shows the options dialog and, if it is confirmed, queues a revision-graph operation.
 */
class ExecuteJobTask implements Runnable {
    final Location target;
    final ChangeListUpdater context;

    ExecuteJobTask(ChangeListUpdater context, Location target) {
        this.context = context;
        this.target = target;
    }

    public void run() {
        DiffOptionsDialog.getOptionsDialog(context.dialog).
            setup(context.selection, null, target, context.preferLocal);

        // A cancelled dialog ends the task without starting anything.
        if (!MessageDialogs.showDialog(DiffOptionsDialog.getOptionsDialog(context.dialog), context.parent))
            return;

        Location selected = DiffOptionsDialog.getOptionsDialog(context.dialog).getSelectedLocation();
        boolean useAll = DiffOptionsDialog.getOptionsDialog(context.dialog).isUseAll();
        CacheMode cacheMode = DiffOptionsDialog.getOptionsDialog(context.dialog).getCacheMode();
        AnnotateService service = AnnotateService
                .create(DiffOptionsDialog.getServiceContext(context.dialog),
                                    DiffOptionsDialog.getServiceConfig(context.dialog),
                                    DiffOptionsDialog.getJobManager(context.dialog).getServiceFactory()
                                    .createFor(DiffOptionsDialog.getJobManager(context.dialog)),
                                    DiffOptionsDialog.getServiceOptions(context.dialog));

        // The first flag is the inverse of preferLocal.
        SettingsAccess settings = new SettingsAccess(!context.preferLocal,
                service.getSettings().
                getMode(), null);
        OperationTarget operationTarget
                = OperationTarget
                .create(context.selection, DiffOptionsDialog.getJobManager(context.dialog).getWorkingRoot());
        // The chosen target is passed for both of its positional slots.
        DiffOptionsDialog.getJobManager(context.dialog).execute(
                new RevisionGraphOperation(
                        operationTarget,
                        selected, target, target,
                        useAll, cacheMode,
                        settings,
                        service,
                        context.callback, context.parent));
    }
}
