/*
 * Ends the whole Java process with exit status 0 when run.
 */
package talvatra;

class ExitRunnable implements Runnable {
    final MainMenuBarFactory owner;

    ExitRunnable(MainMenuBarFactory r) {
        this.owner = r;
    }

    public void run() {
        System.exit(0);
    }
}
