package talvatra;

/**
 * Runs the wrapped task and notifies the controller afterwards unless it is still updating.
 */
class ChangeSetController implements OperationTask2 {
    final RevisionPanelController controller;
    final OperationTask2 task;

    ChangeSetController(RevisionPanelController panelController, OperationTask2 wrappedTask) {
        controller = panelController;
        task = wrappedTask;
    }

    public void execute(DoubleValueListener monitor, CancelToken tc) throws ValidationException {
        // An exception from the task propagates and skips the notification.
        task.execute(monitor, tc);

        // No notification is sent while the context is still updating.
        if (!controller.context.getState().isUpdating()) {
            controller.getStatusListener().fire();
        }
    }
}
