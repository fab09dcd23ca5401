/*
 * Runnable that attaches its CommitController owner's own log view to that owner.
 */
package talvatra;

class OwnerRefresher implements Runnable {

    final CommitController owner;

    OwnerRefresher(final CommitController owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.attachItem(CommitController.getLogView(this.owner));
    }
}
