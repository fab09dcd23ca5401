/*
 * Runnable that tells the owner's settings query group it has changed.
 */
package talvatra;

class ActionRunner2 implements Runnable {
    final ProjectOpener owner;

    ActionRunner2(ProjectOpener owner) {
        this.owner = owner;
    }

    public void run() {
        ProjectOpener.getSettings(owner).getQueryGroup().fireChanged();
    }
}
