/*
 * Runs remote commands through the registry given to the superclass, and builds each handler as a
 * table view bound to the selection session, the item-change listener and the model of one
 * DispatchTask.
 */
package talvatra;

/**
 * Command runner bound to one DispatchTask.
 */
class ConflictCommandRunner extends RemoteCommandRunner {
    final DispatchTask outer;

    ConflictCommandRunner(DispatchTask task, ServiceRegistry registry) {
        super(registry);
        this.outer = task;
    }

    protected DocumentWindow createHandler(String s, ServiceRegistry registry) {
        return ListenableTableView.create(s, registry, DispatchTask.getContext(outer).getSelection().getSession(),
                DispatchTask.getOptions(outer).getItemChangeListener(), ScreenLimitedPanel.create(DispatchTask.getContext(outer).getModelObject()));
    }
}
