/*
 * Runnable that, when run, sets the owner's label tooltip to the text captured at construction.
 */
package talvatra;

class HintRunnable implements Runnable {

    final String text;
    final ThrottledLabelView owner;

    HintRunnable(ThrottledLabelView owner, String text) {
        this.owner = owner;
        this.text = text;
    }

    public void run() {
        owner.getLabel().setToolTipText(text);
    }

}
