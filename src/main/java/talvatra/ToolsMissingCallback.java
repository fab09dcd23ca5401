package talvatra;

class ToolsMissingCallback implements Runnable {
    final ItemException event;
    final ServerShutdownAction owner;

    ToolsMissingCallback(ServerShutdownAction owner, ItemException event) {
        this.owner = owner;
        this.event = event;
    }

    /**
     * The acceptor is looked up when this runs, not at construction.
     */
    public void run() {
        this.owner.task.getErrorHandler().accept(event);
    }
}
