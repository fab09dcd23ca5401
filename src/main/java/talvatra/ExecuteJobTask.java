package talvatra;

/**
 * Shows the options dialog and, if it is confirmed, queues a revision-graph operation.
 */
class ExecuteJobTask implements Runnable {
    final Handler3 target;
    final LocationTask context;

    ExecuteJobTask(LocationTask context, Handler3 target) {
        this.context = context;
        this.target = target;
    }

    public void run() {
        ChangeListUpdater.getCache(context.owner).
            configure(context.location, null, target, context.recursive);

        // A cancelled dialog ends the task without starting anything.
        if (!MessageDialogs.showDialog(ChangeListUpdater.getCache(context.owner), context.requestContext))
            return;

        Handler3 selected = ChangeListUpdater.getCache(context.owner).getStart();
        boolean useAll = ChangeListUpdater.getCache(context.owner).isOptimizeDeletions();
        CacheMode cacheMode = ChangeListUpdater.getCache(context.owner).getCacheMode();
        AnnotateService service = AnnotateService
                .createDetached(ChangeListUpdater.getWorkingCopy(context.owner),
                                    ChangeListUpdater.getRepository(context.owner),
                                    ChangeListUpdater.getOwner(context.owner).getWorkspace()
                                    .createPanel(ChangeListUpdater.getOwner(context.owner)),
                                    ChangeListUpdater.getListener(context.owner));

        // The first flag is the inverse of preferLocal.
        SettingsAccess settings = new SettingsAccess(!context.recursive,
                service.getCallback().
                getWindowBounds(), null);
        PegRevision operationTarget
                = PegRevision
                .of(context.location, ChangeListUpdater.getOwner(context.owner).getRevision());
        // The chosen target is passed for both of its positional slots.
        ChangeListUpdater.getOwner(context.owner).onItemSelected(
                new RevisionGraphOperation(
                        operationTarget,
                        selected, target, target,
                        useAll, cacheMode,
                        settings,
                        service,
                        context.callbackHandler, context.requestContext));
    }
}
