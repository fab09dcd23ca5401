/*
 * Starts the owner dialog's worker thread once the callback reports that waiting has ended; true
 * does nothing.
 */
package talvatra;

class DeferredStartListener implements BooleanCallback {
    
    final Dialog owner;
    
    DeferredStartListener(Dialog owner0){
        this.owner = owner0;
    }

    public void onChanged(boolean waiting) {
        if (!waiting) {
            Dialog.getWorkerThread(this.owner).start();
        }
    }
}
