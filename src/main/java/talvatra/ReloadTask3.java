package talvatra;

class ReloadTask3 implements Runnable {
    final RootedTreeModel model;
    final ModelOwner owner;

    ReloadTask3(ModelOwner owner, RootedTreeModel model) {
        this.owner = owner;
        this.model = model;
    }

    public void run() {
        ModelOwner.reloadModel(owner, model);
    }
}
