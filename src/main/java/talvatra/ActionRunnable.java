/*
 * Adapts an item page to Runnable: running it calls the page's invokeLater, with the owning view
 * panel held alongside.
 */
package talvatra;

class ActionRunnable implements Runnable {
        final ItemPage target;
        final ViewPanel owner;

        ActionRunnable(ViewPanel owner, ItemPage target) {
            this.owner=owner;
            this.target = target;
        }

        public void run() {
            target.invokeLater();
        }
    }
