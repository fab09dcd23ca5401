/*
 * Runnable that reloads the given tree model through its owner when run.
 */
package talvatra;

class ModelReloadTask implements Runnable {
    final RootedTreeModel model;
    final ModelOwner owner;

    ModelReloadTask(ModelOwner owner, RootedTreeModel model) {
        this.owner = owner;
        this.model = model;
    }

    public void run() {
        ModelOwner.reloadModel(owner, model);
    }
}
