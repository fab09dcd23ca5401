package talvatra;

/**
 * Command runner bound to one ConflictSolveTask.
 */
class ResourceFactory3 extends RemoteCommandRunner {
    final ConflictSolveTask outer;

    ResourceFactory3(ConflictSolveTask task, ServiceRegistry registry) {
        super(registry);
        this.outer = task;
    }

    /**
     * Root, settings and services are read from the task on every call.
     */
    protected DocumentWindow createHandler(String s, ServiceRegistry registry) {
        return ListenableTableView.create(s, registry, ConflictSolveTask.getContext(outer).getWorkingCopy().getRoot(),
                ConflictSolveTask.getOptions(outer).getSettings(), ConflictSolveTask.getContext(outer).getServices());
    }
}
