/*
 * Thread whose run loop sleeps in 100000 millisecond steps until it is interrupted, then returns
 * and ends.
 */
package talvatra;

class IdleThread extends Thread {

    final ModalDialogWindow owner;

    IdleThread(ModalDialogWindow owner) {
        this.owner = owner;
    }

    public void run() {
        // Sleeps until interrupted
        try {
            while (true) {
                Thread.sleep(100000);
            }
        } catch (InterruptedException ie) {
            return;
        }
    }
}
