/*
 * Runnable that reattaches the page's previous item to the page.
 */
package talvatra;

class ModelRefreshTask implements Runnable {
    final ItemPage model;

    ModelRefreshTask(ItemPage model) {
        this.model = model;
    }

    public void run() {
        model.attachItem(model.getPreviousItem());
    }
}
