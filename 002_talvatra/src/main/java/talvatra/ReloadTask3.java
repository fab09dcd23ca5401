package talvatra;

class ReloadTask3 implements Runnable {
    final NodeTreeModel model;
    final ModelOwner owner;

    ReloadTask3(ModelOwner owner, NodeTreeModel model) {
        this.owner = owner;
        this.model = model;
    }

    public void run() {
        ModelOwner.reloadModel(owner, model);
    }
}
