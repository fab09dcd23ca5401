package talvatra;

/**
 * Runnable wrapper that forwards run() to the target's invokeLater.
 */
class ActionRunnable implements Runnable {
        final WindowEvent2 target;
        final ViewPanel owner;

        ActionRunnable(ViewPanel owner, WindowEvent2 target) {
            this.owner=owner;
            this.target = target;
        }

        public void run() {
            target.invokeLater();
        }
    }
