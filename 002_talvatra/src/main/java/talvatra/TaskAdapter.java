package talvatra;

/**
 * Thread body that calls SvnServeManager.shutdown on the given manager once started.
 */
class TaskAdapter extends SafeThread {
    final SvnServeManager target;

    TaskAdapter(SvnServeManager owner) {
        this.target = owner;
    }

    protected void execute() {
        SvnServeManager.shutdown(target);
    }
}
