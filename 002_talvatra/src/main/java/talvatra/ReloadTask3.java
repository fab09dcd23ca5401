package talvatra;

class ReloadTask3 implements Runnable {
    final TreeModel model;
    final ModelOwner owner;

    ReloadTask3(ModelOwner owner, TreeModel model) {
        this.owner = owner;
        this.model = model;
    }

    public void run() {
        ModelOwner.reloadModel(owner, model);
    }
}
