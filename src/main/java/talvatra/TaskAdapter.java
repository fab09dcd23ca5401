/*
 * Thread body that calls Registry.shutdown on its target when run.
 */
package talvatra;

class TaskAdapter extends SafeThread {
    final Registry target;

    TaskAdapter(Registry owner) {
        this.target = owner;
    }

    protected void execute() {
        Registry.shutdown(target);
    }
}
