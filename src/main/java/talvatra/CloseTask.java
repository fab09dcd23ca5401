/*
 * Clears the adjusting flag on the handler's owner, then refreshes that owner.
 */
package talvatra;

class CloseTask implements Runnable {
    final ItemStateHandler owner;

    CloseTask(ItemStateHandler handler) {
        owner = handler;
    }

    public void run() {
        ComboBoxField.setAdjusting(owner.owner, false);
        owner.owner.refresh();
    }
}
